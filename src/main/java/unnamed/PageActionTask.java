package unnamed;

import com.welvilin.resalaty.ActivityHelper;

public final class PageActionTask implements ValueSupplier {
    public final int mode;
    public final ActivityHelper helper;

    public PageActionTask(ActivityHelper activityHelper, int i) {
        this.mode = i;
        this.helper = activityHelper;
    }

    @Override
    public final Object get2() {
        int i = this.mode;
        ActivityHelper activityHelper = this.helper;
        ez5 unit = ez5.a;
        switch (i) {
            case 0:
                activityHelper.confirmAction();
                break;
            case 1:
                activityHelper.dismiss();
                break;
            default:
                activityHelper.dismiss();
                break;
        }
        return unit;
    }
}
