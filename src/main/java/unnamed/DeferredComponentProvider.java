/*
 * Produces one of three values on demand, picked by kind. Kind 0 sorts a component's dependencies
 * into type sets and builds a container over the graph, which the component's factory turns into
 * an instance. Kind 1 builds a ViewRunnable from a context and a string. Any other kind resolves
 * whether data collection is on by default for an app.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DeferredComponentProvider implements ValueProvider {
    /**
     * Picks the branch in get(). The primary and secondary values are cast to a different pair of
     * types in each branch, so they must match the kind.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public DeferredComponentProvider(Object obj, int i, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ComponentGraph runtime = (ComponentGraph) this.primary;
                ComponentDescriptor component = (ComponentDescriptor) this.secondary;
                ComponentInstanceFactory factory = component.factory;
                SdpCompletion container = new SdpCompletion();
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = new HashSet();
                HashSet hashSet3 = new HashSet();
                HashSet hashSet4 = new HashSet();
                HashSet hashSet5 = new HashSet();
                Set<ComponentDependency> dependencies = component.dependencies;
                Set publishedInterfaces = component.publishedInterfaces;
                for (ComponentDependency dependency : dependencies) {
                    // Injection 0 sends a type to the direct sets. Injection 2 sends it to
                    // hashSet3. Any other value sends it to the provider sets. Within the direct
                    // and provider groups, dependency kind 2 picks the set variant; for example,
                    // injection 1 with kind 2 ends in setProviderTypes.
                    boolean z = dependency.injection == 0;
                    QualifiedType target = dependency.target;
                    if (z) {
                        if (dependency.kind == 2) {
                            hashSet4.add(target);
                        } else {
                            hashSet.add(target);
                        }
                    } else if (dependency.injection == 2) {
                        hashSet3.add(target);
                    } else if (dependency.kind == 2) {
                        hashSet5.add(target);
                    } else {
                        hashSet2.add(target);
                    }
                }
                // Any published interface also adds Tagged to the direct types the container
                // exposes.
                if (!publishedInterfaces.isEmpty()) {
                    hashSet.add(QualifiedType.of(Tagged.class));
                }
                // Each set is wrapped unmodifiable, so attempts to change it through the container
                // throw.
                container.directTypes = Collections.unmodifiableSet(hashSet);
                container.providerTypes = Collections.unmodifiableSet(hashSet2);
                Collections.unmodifiableSet(hashSet3);
                container.setTypes = Collections.unmodifiableSet(hashSet4);
                container.setProviderTypes = Collections.unmodifiableSet(hashSet5);
                container.delegate = runtime;
                return factory.produce(container);
            case 1:
                Context context = (Context) this.primary;
                String str = (String) this.secondary;
                return new ViewRunnable(context, str);
            default:
                AppHandle app = (AppHandle) this.primary;
                Context context2 = (Context) this.secondary;
                // The preference file name ends with the app's persistence key, so each key gets
                // its own file.
                String persistenceKey = app.getPersistenceKey();
                Tagged publisher = (Tagged) app.components.get(Tagged.class);
                DataCollectionConfig config = new DataCollectionConfig();
                // Device-protected storage can be read on Android even before the user first
                // unlocks the device.
                Context createDeviceProtectedStorageContext = context2.createDeviceProtectedStorageContext();
                SharedPreferences sharedPreferences = createDeviceProtectedStorageContext.getSharedPreferences("com.google.firebase.common.prefs:".concat(persistenceKey), 0);
                boolean z2 = true;
                // The order of resolution is a stored preference first, then the manifest
                // meta-data flag, then true.
                if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
                    z2 = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    try {
                        PackageManager packageManager = createDeviceProtectedStorageContext.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(createDeviceProtectedStorageContext.getPackageName(), 128);
                            if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                                if (applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                                    z2 = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                config.enabled = z2;
                return config;
        }
    }
}
