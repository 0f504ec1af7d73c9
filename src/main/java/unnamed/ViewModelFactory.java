package unnamed;

/**
 * Returns a new DefaultViewModel for every request, ignoring the class and extras.
 */
public final class ViewModelFactory implements FragmentFactory {
    @Override
    public final Fragment2 create(Class modelClass, LinkedMapCopy extras) {

        return new DefaultViewModel();
    }

}
