/*
 * Builds models from their class through BaseViewModel.createInstance. Every overload ends in the
 * single-argument create: the og0 overload first takes the Class held in its field a, and the
 * LinkedMapCopy argument is ignored.
 */
package unnamed;

public class DefaultViewModelFactory implements ViewModelFactory {
    public static DefaultViewModelFactory instance;

    @Override
    public Fragment2 create(Class modelClass) {
        return BaseViewModel.createInstance(modelClass);
    }

    @Override
    public Fragment2 create(Class modelClass, LinkedMapCopy linkedMapCopy) {
        return this.create(modelClass);
    }

    @Override
    public final Fragment2 create(og0 classReference, LinkedMapCopy linkedMapCopy) {
        Class modelClass = classReference.a;
        return this.create(modelClass, linkedMapCopy);
    }
}
