/*
 * Builds a Room by wiring its dependency graph by hand: configuration, context, codec, audio and
 * peer-connection factories are created as plain objects or as Suppliers through Providers.memoize
 * and DoubleProvider.single, and many Suppliers are handed to several later factories so those
 * factories share one source. Only after the graph is built does it call get() to gather the
 * Room's constructor arguments, then copy the room options onto the new Room and its RoomHolder. A
 * Room is returned only when valueCell is still empty and PlayerDefaults has both a dispatcher and
 * a scope; otherwise an ErrorUtils call is made and null follows.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.audio.AudioDeviceModule;

public final class RoomFactory {
    // Bit 2 of defaultsMask selects the default room options, bit 4 the default connect options.
    public static Room createRoom(Context context, RoomOptions roomOptions, ConnectOptions connectOptions, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            // Setting the bit discards the passed roomOptions even when it is non-null; the same
            // holds for connectOptions below.
            roomOptions = new RoomOptions(null, null, null, 127);
        }
        if ((defaultsMask & 4) != 0) {
            connectOptions = new ConnectOptions(null, 63);
        }
        RoomOptions roomOptions2 = roomOptions;
        ConnectOptions connectOptions2 = connectOptions;
        // A context whose application context is not an Application still goes ahead; it only
        // triggers TraceControl.resumeSession when compare(4, 7) is non-negative and a session is
        // counted.
        Context applicationContext = context.getApplicationContext();
        if (!(applicationContext instanceof Application)) {
            CompanionHost.Companion.getClass();
            if (RuntimeShimCompat.compare(4, 7) >= 0 && TraceControl.getSessionCount() > 0) {
                TraceControl.resumeSession();
            }
        }
        // getClass throws NullPointerException here if getApplicationContext returned null, before
        // any object is built.
        applicationContext.getClass();
        // connectOptions reaches the graph only through this holder, which many later factories
        // receive.
        ConfigHolder configHolder = new ConfigHolder(connectOptions2);
        ConfigFactory configFactory = new ConfigFactory(configHolder, 9);
        // None of the Suppliers built from here on is asked for a value by this method until after
        // the valueCell check; until then they are only created and passed into other factories.
        Supplier configProvider = Providers.memoize(new ProviderFactory(21, configFactory));
        ServiceFactory serviceFactory = new ServiceFactory(configProvider, 2);
        Supplier coroutinesProvider = DoubleProvider.single(Coroutines.INSTANCE);
        ContextHolder contextHolder = new ContextHolder(applicationContext);
        Supplier contextProvider = DoubleProvider.single(new ContextSupplier(contextHolder, 1));
        Supplier subscriptionProvider = Providers.memoize(new Subscription(serviceFactory, coroutinesProvider, configProvider, contextProvider, 22));
        Supplier contextSupplierProvider = Providers.memoize(new ContextSupplier(contextHolder, 0));
        ConfigFactory configFactory2 = new ConfigFactory(configHolder, 8);
        SerializerHolder serializerHolder = new SerializerHolder();
        ModuleFactory moduleFactory = new ModuleFactory(configHolder, 8);
        MapFactory mapFactory = new MapFactory(moduleFactory);
        TypedHolder typedHolder = new TypedHolder(6, mapFactory);
        // registryProvider is shared by the audio controller, audio device module, EGL base, peer
        // connection factory and callback Suppliers, and its value is also passed straight to
        // Room.
        Supplier registryProvider = Providers.memoize(ComparatorUtils.NATURAL);
        MultiRoleHandler multiRoleHandler = new MultiRoleHandler(11, configHolder);
        Supplier adjusterProvider = Providers.memoize(new TimestampAdjuster2(18));
        Supplier audioControllerProvider = Providers.memoize(new Subscription(multiRoleHandler, mapFactory, registryProvider, adjusterProvider, 4));
        Supplier viewModelProvider = Providers.memoize(BaseViewModel.INSTANCE);
        Supplier launcherProvider = Providers.memoize(CoroutineLauncher.INSTANCE);
        Supplier audioDeviceModuleProvider = Providers.memoize(new BroadcastFactory(configFactory2, serializerHolder, typedHolder, contextHolder, registryProvider, audioControllerProvider, viewModelProvider, launcherProvider));
        ByteBufferMediaLoaderFactory loaderFactory = new ByteBufferMediaLoaderFactory(configHolder);
        Supplier eglBaseProvider = Providers.memoize(new LockHandle(loaderFactory, registryProvider));
        DeviceListHolder deviceListHolder = new DeviceListHolder(eglBaseProvider);
        ProviderFactory encoderConfigFactory = new ProviderFactory(9, configHolder);
        EncoderFactoryProvider encoderFactoryProvider = new EncoderFactoryProvider(contextSupplierProvider, deviceListHolder, encoderConfigFactory);
        ModuleFactory decoderConfigFactory = new ModuleFactory(configHolder, 9);
        VideoDecoderFactoryProvider decoderFactoryProvider = new VideoDecoderFactoryProvider(contextSupplierProvider, deviceListHolder, decoderConfigFactory);
        ParamsHolder paramsHolder = new ParamsHolder();
        ProviderFactory serviceConfigFactory = new ProviderFactory(8, configHolder);
        Supplier serviceProvider = Providers.memoize(new ServiceFactory(contextSupplierProvider, serviceConfigFactory));
        ControllerHolder controllerHolder = new ControllerHolder(20, serviceProvider);
        // This Supplier combines the context, audio device module, encoder and decoder factories,
        // the registry and a controller; it also feeds the engine through PeerConnectionHolder and
        // ServiceProxy, both RoomComponent builds and RoomWiring.
        Supplier peerConnectionFactoryProvider = Providers.memoize(new PeerConnectionFactoryProvider(contextSupplierProvider, audioDeviceModuleProvider, encoderFactoryProvider, decoderFactoryProvider, paramsHolder, registryProvider, controllerHolder));
        PeerConnectionHolder peerConnectionHolder = new PeerConnectionHolder(peerConnectionFactoryProvider);
        ServiceProxy serviceProxy = new ServiceProxy(peerConnectionHolder);
        ContextHolder serviceProxyHolder = new ContextHolder(serviceProxy);
        Supplier engineProvider = Providers.memoize(new AudioVideoEncoder(subscriptionProvider, 15, serviceProxyHolder));
        Supplier roomHolderProvider = Providers.memoize(ContinuationHelper.sharedHandler);
        ValueCell valueCell = new ValueCell();
        // valueCell is still unset when this first RoomComponent receives it; the second
        // RoomComponent and RoomWiring hold the same cell, which is filled just below with the
        // holder of the first RoomProvider.
        RoomComponent roomComponent = new RoomComponent(peerConnectionFactoryProvider, contextHolder, eglBaseProvider, roomHolderProvider, valueCell);
        RoomProvider roomProvider = new RoomProvider(roomComponent);
        ContextHolder roomProviderHolder = new ContextHolder(roomProvider);
        // If valueCell already has a value here, the build is abandoned through
        // ErrorUtils.throwAlreadySet at the end of the method.
        if (valueCell.value == null) {
            valueCell.value = roomProviderHolder;
            RoomComponent roomComponent2 = new RoomComponent(peerConnectionFactoryProvider, contextHolder, eglBaseProvider, roomHolderProvider, valueCell);
            RoomProvider2 roomProvider2 = new RoomProvider2(roomComponent2);
            ContextHolder roomProvider2Holder = new ContextHolder(roomProvider2);
            LockHandle speakerHandle = new LockHandle(serviceProvider, 0);
            PrimitiveSet primitiveSet = new PrimitiveSet(speakerHandle, viewModelProvider, launcherProvider, 16);
            ChannelProvider channelProvider = new ChannelProvider(primitiveSet);
            ContextHolder channelProviderHolder = new ContextHolder(channelProvider);
            PeerConnectionFactoryProvider2 peerConnectionFactoryProvider2 = new PeerConnectionFactoryProvider2(peerConnectionFactoryProvider);
            RoomWiring roomWiring = new RoomWiring(engineProvider, peerConnectionFactoryProvider, contextHolder, eglBaseProvider, roomProvider2Holder, valueCell, channelProviderHolder, roomHolderProvider, peerConnectionFactoryProvider2);
            MultiRoleHandler roomWiringHandler = new MultiRoleHandler(3, roomWiring);
            Supplier errorHandlerProvider = Providers.memoize(new ErrorHandler(contextHolder));
            ControllerHolder configControllerHolder = new ControllerHolder(18, configHolder);
            Supplier startableProvider = Providers.memoize(new VariableCache(errorHandlerProvider, configControllerHolder, mapFactory));
            MapFactory mapFactory2 = new MapFactory(23);
            ValueCell contextCell = new ValueCell(contextHolder);
            IndexedFactory indexedFactory = new IndexedFactory(28, contextCell);
            Supplier callbackProvider = DoubleProvider.single(new AudioVideoEncoder(registryProvider, 20, indexedFactory));
            TrackOutputHolder trackOutputHolder = new TrackOutputHolder(configProvider, 13, coroutinesProvider);
            MultiRoleHandler trackOutputHandler = new MultiRoleHandler(14, trackOutputHolder);
            // The engine, EGL base and RoomHolder are requested before the PlayerDefaults checks,
            // so these get() calls happen even when the method then fails.
            io.livekit.android.room.a engine = (io.livekit.android.room.a) engineProvider.get();
            EglBase eglBase = (EglBase) eglBaseProvider.get();
            RoomHolder roomHolder = (RoomHolder) roomHolderProvider.get();
            DispatcherRef dispatcher = PlayerDefaults.dispatcher;
            // Both PlayerDefaults.dispatcher and PlayerDefaults.scope must be non-null; a missing
            // one leads to ErrorUtils.throwNullPointer with the @Provides message.
            if (dispatcher != null) {
                ScopeRef scope = PlayerDefaults.scope;
                if (scope != null) {
                    Startable startable = (Startable) startableProvider.get();
                    io.livekit.android.memory.CloseableManager registry = (io.livekit.android.memory.CloseableManager) registryProvider.get();
                    AudioController audioController = (AudioController) audioControllerProvider.get();
                    SpeakerHolder speakerHolder = (SpeakerHolder) speakerHandle.get();
                    ConfigFactory defaultsFactory = new ConfigFactory(3);
                    ResultCallback2 callback = (ResultCallback2) callbackProvider.get();
                    AudioDeviceModule audioDeviceModule = (AudioDeviceModule) audioDeviceModuleProvider.get();
                    ((ConfigSnapshot) configProvider.get()).getClass();
                    ProviderFactory providerFactory = new ProviderFactory(7);
                    // Room receives values already fetched from Suppliers, together with handler
                    // and factory objects built above that still hold their own Suppliers.
                    Room room = new Room(applicationContext, engine, eglBase, roomWiringHandler, roomHolder, dispatcher, scope, startable,
                            registry, mapFactory2, audioController, speakerHolder, defaultsFactory, callback, audioDeviceModule,
                            trackOutputHandler, providerFactory);
                    // Options are applied after construction and a null default leaves the
                    // existing value in place; capture and publish defaults go onto roomHolder
                    // fields, while the video variants go through Room setters.
                    CaptureDefaults captureDefaults = roomOptions2.captureDefaults;
                    if (captureDefaults != null) {
                        roomHolder.captureDefaults = captureDefaults;
                    }
                    VideoCaptureDefaults videoCaptureDefaults = roomOptions2.videoCaptureDefaults;
                    if (videoCaptureDefaults != null) {
                        room.setVideoCaptureDefaults(videoCaptureDefaults);
                    }
                    PublishDefaults publishDefaults = roomOptions2.publishDefaults;
                    if (publishDefaults != null) {
                        roomHolder.publishDefaults = publishDefaults;
                    }
                    VideoPublishDefaults videoPublishDefaults = roomOptions2.videoPublishDefaults;
                    if (videoPublishDefaults != null) {
                        room.setVideoPublishDefaults(videoPublishDefaults);
                    }
                    // adaptiveStream and dynacast are copied unconditionally, so a false option
                    // overrides whatever value the Room started with.
                    room.adaptiveStream = roomOptions2.adaptiveStream;
                    boolean dynacast = roomOptions2.dynacast;
                    room.settings.dynacast = dynacast;
                    return room;
                }
                ErrorUtils.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
                return null;
            }
            ErrorUtils.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
            return null;
        }
        ErrorUtils.throwAlreadySet();
        return null;
    }
}
