package unnamed;

import com.welvilin.resalaty.MediaPickerSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The media picker sheet's source actions (the bottom dock: gallery, file, audio, camera,
 * materials, quick quiz, homework) and, for kind 7, the sheet's primary colour for its lazy.
 */
public final class SheetAction implements Function0<Object> {
    public final MediaPickerSheet sheet;
    public final int kind;

    public SheetAction(MediaPickerSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: MediaPickerSheet.openGallery(sheet); break;
            case 1: MediaPickerSheet.openFile(sheet); break;
            case 2: MediaPickerSheet.openAudio(sheet); break;
            case 3: MediaPickerSheet.openCamera(sheet); break;
            case 4: MediaPickerSheet.openMaterials(sheet); break;
            case 5: MediaPickerSheet.openQuiz(sheet); break;
            case 6: MediaPickerSheet.openHomework(sheet); break;
            default: return MediaPickerSheet.resolvePrimaryColor(sheet);
        }
        return Unit.INSTANCE;
    }
}
