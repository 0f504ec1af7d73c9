/*
 * Builds view models for a given class. Models assignable to ApplicationViewModel get an
 * Application. Other models go to BaseViewModel.createInstance. The Application comes from the
 * constructor if one was given. Otherwise create2 reads it from the CreationExtras map under
 * applicationKey. Both create paths end in createWithApplication, which calls the one-argument
 * Application constructor through reflection.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;

public final class ApplicationViewModelFactory extends Context1 {

	/**
	 * Null when the factory was built without an Application; create2 then has to find one in the
	 * extras.
	 */
	public final Application application;
	public static ApplicationViewModelFactory instance2;
	/**
	 * Shared map key under which callers place the Application in CreationExtrasMap; create2 looks
	 * it up by this exact instance.
	 */
	public static final ByteBufferMediaLoaderFactory applicationKey = new ByteBufferMediaLoaderFactory(21);

	public ApplicationViewModelFactory(Application i) {
		this.application = i;
	}

	@Override
	public final ViewModel create(Class i) {
		Application i2 = this.application;
		// Without a stored Application this overload cannot build anything, so it throws through
		// OperationErrors.
		if (i2 != null) {
			return createWithApplication(i, i2);
		}
		OperationErrors.throwUnsupported("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
		return null;
	}

	@Override
	public final ViewModel create2(Class i, CreationExtrasMap c) {
		// A stored Application takes precedence, and the extras are not read at all.
		if(application!=null) {
			return create(i);
		} else{
			Application application = (Application)((LinkedHashMap)c.map).get(ApplicationViewModelFactory.applicationKey);
			if (application != null) {
				return createWithApplication(i, application);
			}
			// A missing Application is only an error for classes that need one; a plain model
			// class still gets built.
			if (!ApplicationViewModel.class.isAssignableFrom(i)) {
				return BaseViewModel.createInstance(i);
			}
			KeyParameterParser.throwIllegal("CreationExtras must have an application by `APPLICATION_KEY`");
			return null;
		}
	}

	public final ViewModel createWithApplication(Class i, Application application) {
		ViewModel viewModel;
		// Only ApplicationViewModel subclasses need the Application; all other classes skip
		// reflection.
		if (ApplicationViewModel.class.isAssignableFrom(i)) {
			try {
				Object i7 = i.getConstructor(Application.class).newInstance(application);
				viewModel = (ViewModel)i7;
			}
			catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException i2) {
				// All four reflective failures, such as a class with no public (Application)
				// constructor, are rethrown through throwCreationError with the class and cause
				// attached.
				ErrorMessages.throwCreationError("Cannot create an instance of ", i, i2);
				return null;
			}
			// Fails fast with a NullPointerException if the reflective call somehow produced null.
			viewModel.getClass();
		} else {
			viewModel = BaseViewModel.createInstance(i);
		}
		return viewModel;
	}
}
