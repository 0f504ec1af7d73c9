/*
 * Bundles many small adapters in one class. Each constructor sets type and stores a value whose
 * class depends on it. Every interface method casts value to the class it needs, so only the
 * methods that match how an instance was built can run; the others throw ClassCastException. The
 * int constructor builds its own value for some types: a composite info source, an empty deque, a
 * Helper2, an async main-thread Handler, or otherwise a ConcurrentHashMap. The other constructors
 * wrap a given stream, hasher, text field, content info, CMS envelope or any object. getInstance
 * shares one map-backed holder that bindTracked and unbindTracked use to track service bindings.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.lifecycle.LifecycleOwner;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.gms.common.wrappers.Wrappers;
import kotlin.text.Charsets;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.OriginatorInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class TypedHolder
implements
ItemSource2,
MenuCallback,
ResponseFactory,
RendererHandlerFactory,
Supplier,
TextProvider,
MenuItemHoverListener,
ResponseParser,
ContentInfoSource,
DataRewinder,
AssetLoader2,
ValueListener,
ContentSetter,
ItemIterable,
ProviderPolicy {
	/**
	 * Set once by getInstance. It is volatile so that a thread passing the unlocked null check
	 * sees a fully built holder.
	 */
	public static volatile TypedHolder instance;
	public static final Object lock = new Object();
	/**
	 * Fallback for type 1 when the reflective lookup fails.
	 */
	public static final ProviderRegistry defaultProvider = new ProviderRegistry(1);
	/**
	 * Chooses what value holds and which branch create4, setContent and toString take.
	 */
	public final int type;
	public final Object value;

	public TypedHolder(int n) {
		type = n;
		switch (n) {
		case 1: {
			InfoFactory infoFactory;
			// Any failure in the reflective lookup, including a missing class, falls back to
			// defaultProvider. ProviderRegistry.shared is listed before it in the composite.
			try {
				infoFactory = (InfoFactory) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
						.getDeclaredMethod("getInstance", (Class[]) null).invoke(null, (Object[]) null);
			} catch (Exception exception) {
				infoFactory = defaultProvider;
			}
			InfoFactory[] factories = {ProviderRegistry.shared, infoFactory};
			CompositeInfoSource composite = new CompositeInfoSource();
			composite.sources = factories;
			Charset charset = Charsets.UTF_8;
			value = composite;
			return;
		}
		case 9:
			value = new ArrayDeque<>(0);
			return;
		case 18:
			value = new Helper2(19);
			return;
		case 20: {
			Looper mainLooper = Looper.getMainLooper();
			Handler handler;
			// From API 28 the platform builds an asynchronous Handler on the main looper directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				handler = Handler.createAsync(mainLooper);
			} else {
				// older releases only reach this constructor by reflection
				try {
					Class[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
					handler = (Handler) Handler.class.getDeclaredConstructor(parameterTypes)
							.newInstance(mainLooper, null, Boolean.TRUE);
				} catch (IllegalAccessException | InstantiationException | NoSuchMethodException exception) {
					// If the constructor can't be reached, a plain Handler on the main looper is
					// used instead.
					Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", exception);
					handler = new Handler(mainLooper);
				} catch (InvocationTargetException exception) {
					// An exception thrown inside the constructor is rethrown unchanged when it is
					// unchecked, and wrapped in RuntimeException otherwise.
					Throwable cause = exception.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					if (cause instanceof Error) {
						throw (Error) cause;
					}
					throw new RuntimeException(cause);
				}
			}
			value = handler;
			return;
		}
		default:
			// Any other type, including 0 from getInstance, holds a map of tracked service
			// connections.
			value = new ConcurrentHashMap<>();
			return;
		}
	}

	/**
	 * Double-checked locking: the lock is taken only while no instance exists, and the second
	 * check inside it keeps two racing threads from both building one.
	 */
	public static TypedHolder getInstance() {
		if (instance == null) {
			Object object2 = lock;
			synchronized (object2) {
				if (instance == null) {
					instance = new TypedHolder(0);
				}
			}
		}
		TypedHolder holder = instance;
		Coroutines.checkNotNull(holder, "instance");
		return holder;
	}

	/**
	 * Writes a nested message as a length-delimited field. It writes the tag with wire type 2,
	 * then the payload size as a varint, then the payload through the owner holder that the hasher
	 * constructor linked.
	 */
	public void writeGroup(int n, Object messageLite, SchemaWriter writeSchema) {
		PrimaryIntHasher md = (PrimaryIntHasher) value;
		ProtoPayload payload = (ProtoPayload) messageLite;
		md.writeTag(n, 2);
		md.writeRawVarint32(payload.getSerializedSize(writeSchema));
		writeSchema.writeTo(payload, md.owner);
	}

	/**
	 * Binds a service and records the connection so unbindTracked can find it. A component whose
	 * package is flagged as stopped is refused with false, while a package that can't be found is
	 * still bound. Connections other than BoundServiceConnection are stored keyed by themselves.
	 * They are removed again if binding throws or returns false, so the map keeps only bindings
	 * that succeeded.
	 */
	public boolean bindTracked(Context context, String string2, Intent intent, ServiceConnection connection, int n, Executor executor) {
		boolean bindService;
		ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) value;
		ComponentName componentName = intent.getComponent();
		checkPackage: {
			if (componentName != null) {
				String packageName = componentName.getPackageName();
				"com.google.android.gms".equals(packageName);
				try {
					// 0x200000 marks a package in the stopped state
					if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 0x200000) == 0) {
						break checkPackage;
					}
				} catch (PackageManager.NameNotFoundException nameNotFoundException) {
					break checkPackage;
				}
				Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
				return false;
			}
		}
		if (!(connection instanceof BoundServiceConnection)) {
			// putIfAbsent keeps the first entry. An equal but different connection that is already
			// mapped causes only a warning, not a refusal.
			ServiceConnection existing = (ServiceConnection) concurrentHashMap.putIfAbsent(connection, connection);
			if (existing != null && connection != existing) {
				Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, string2, intent.getAction()));
			}
			if (executor == null) {
				executor = null;
			}
			try {
				// The executor overload exists only from API 29. Older releases and a null
				// executor use the three-argument call.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
					bindService = context.bindService(intent, n, executor, connection);
				} else {
					bindService = context.bindService(intent, connection, n);
				}
			} catch (Throwable throwable) {
				// Removing the entry on any throw keeps a failed attempt out of the map before the
				// exception propagates.
				concurrentHashMap.remove(connection, connection);
				throw throwable;
			}
			if (!bindService) {
				concurrentHashMap.remove(connection, connection);
				return false;
			}
		} else {
			if (executor == null) {
				executor = null;
			}
			// BoundServiceConnection instances are bound without being tracked.
			bindService = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null
					? context.bindService(intent, n, executor, connection) : context.bindService(intent, connection, n);
		}
		return bindService;
	}

	/**
	 * Closing a submenu also closes its root menu. The close is then passed to the host's callback
	 * if one is set.
	 */
	@Override
	public void onMenuClosed(MenuBuilder menu, boolean bl) {
		if (menu instanceof SubMenuBuilder) {
			menu.getRootMenu().close(false);
		}
		MenuCallback callback = ((MenuHost) value).callback;
		if (callback != null) {
			callback.onMenuClosed(menu, bl);
		}
	}

	/**
	 * Releases the buffered stream built by the InputStream constructor.
	 */
	@Override
	public void cleanup() {
		((RecyclableBufferedInputStream) this.value).release();
	}

	@Override
	public ClipData getClip2() {
		return ((ContentInfo) value).getClip();
	}

	/**
	 * Only casts the argument; a non-Class argument throws ClassCastException.
	 */
	@Override
	public Object convert(Object object) {
		return (Class) object;
	}

	/**
	 * Delivers an IntentSender result to the fragment that started it. The oldest pending launch
	 * is taken from the manager and its fragment is found by who. The result code and data then go
	 * to that fragment's onActivityResult with the saved request code. With no pending launch or
	 * no matching fragment, only a warning is logged.
	 */
	@Override
	public void onValueChanged(Object optional) {
		ActivityResult activityResult = (ActivityResult) optional;
		androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) value;
		PendingLaunch pendingLaunch = PendingLaunch.pollFirst(fragmentManager);
		if (pendingLaunch == null) {
			Log.w("FragmentManager", "No IntentSenders were started for " + this);
			return;
		}
		String who = pendingLaunch.who;
		int requestCode = pendingLaunch.requestCode;
		androidx.fragment.app.Fragment fragment = PendingLaunch.findFragmentByWho(fragmentManager, who);
		if (fragment == null) {
			Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
			return;
		}
		fragment.onActivityResult(requestCode, activityResult.getResultCode(), activityResult.getData());
	}

	/**
	 * Cancels whatever onItemHoverEnter posted for this menu, since those runnables use the menu
	 * as their token.
	 */
	@Override
	public void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
		((PopupMenuHelper) value).handler.removeCallbacksAndMessages(menu);
	}

	@Override
	public Type getType() {
		return (Type) value;
	}

	@Override
	public Object get() {
		return (AudioAttributes) ((Asn1OutputStream) ((CompositeFactory) value).get()).value;
	}

	/**
	 * Builds a ScheduledBitmapRenderer over the held ServiceBinder and the request's config.
	 */
	@Override
	public Dispatcher createHandler(FeatureEntry entry, Looper looper, ChannelCallback callback, RequestParams params) {
		return new ScheduledBitmapRenderer(entry, callback, (ServiceBinder) value, params.config);
	}

	/**
	 * Returns the same stream, reset to the mark that the InputStream constructor set at its
	 * start.
	 */
	@Override
	public Object rewindAndGet() throws IOException {
		RecyclableBufferedInputStream markableStream = (RecyclableBufferedInputStream) value;
		markableStream.reset();
		return markableStream;
	}

	@Override
	public int getFlags2() {
		return ((ContentInfo) value).getFlags();
	}

	/**
	 * Starts the call asynchronously and returns the ParserHolder at once. The callback built
	 * around that holder receives the result later.
	 */
	@Override
	public Object parse(retrofit2.Call handle) {
		ParserHolder parserHolder = new ParserHolder(handle);
		Asn1OutputStream asn1OutputStream = new Asn1OutputStream(18, parserHolder);
		handle.enqueue(asn1OutputStream);
		return parserHolder;
	}

	/**
	 * The name argument is not used, and the first item of the source is always returned.
	 */
	@Override
	public TextHandle getTextView(String string2) {
		return ((ResourceSource) value).getItem(0);
	}

	/**
	 * Schedules a DispatchRunnable for the hovered menu. All pending runnables are dropped first,
	 * then the menu is searched in pendingItems, and nothing is posted if it isn't there.
	 * Otherwise the runnable gets the following entry, or null when the hovered one is last. It
	 * runs 200 ms later with the menu as its token, so onItemHoverExit can cancel it.
	 */
	@Override
	public void onItemHoverEnter(MenuBuilder menuItemImpl, MenuItem menuBuilder) {
		PopupMenuHelper popupHelper = (PopupMenuHelper) value;
		Handler handler = popupHelper.handler;
		handler.removeCallbacksAndMessages(null);
		ArrayList arrayList = popupHelper.pendingItems;
		int numItems = arrayList.size();
		int itemIndex = 0;
		while (true) {
			if (itemIndex >= numItems) {
				itemIndex = -1;
				break;
			}
			if (menuItemImpl == ((PendingItem) arrayList.get(itemIndex)).menu) {
				break;
			}
			itemIndex++;
		}
		if (itemIndex == -1) {
			return;
		}
		int foundIndex = itemIndex + 1;
		PendingItem nextItem = foundIndex < arrayList.size() ? (PendingItem) arrayList.get(foundIndex) : null;
		handler.postAtTime(new DispatchRunnable(this, nextItem, menuBuilder, menuItemImpl, 0), menuItemImpl, SystemClock.uptimeMillis() + 200L);
	}

	@Override
	public DataFetcher openAsset(AssetManager assetManager, String assetFileName) {
		return new AssetStreamLoader(assetManager, assetFileName, 1);
	}

	/**
	 * Type 5 builds a ChildRenderer2 over the held AssetManager. Every other type builds a
	 * BytesUriFileLoader over the held Helper2, which only the type 18 int constructor creates
	 * itself.
	 */
	@Override
	public ChildRenderer create4(ModelRequest worker) {
		int n = type;
		Object object = value;
		switch (n) {
		case 5:
			return new ChildRenderer2((AssetManager) object, 0, this);
		default:
			return new BytesUriFileLoader(1, (Helper2) object);
		}
	}

	/**
	 * Tries the two named security providers in order and returns the first service that builds,
	 * skipping providers that aren't installed. If none is installed or all throw, the lookup runs
	 * once more with a null provider, and any exception from that call reaches the caller. For
	 * example, if only the second provider is installed and it fails, the null-provider call
	 * follows.
	 */
	@Override
	public Object getProviderCipher(String string2) {
		ProviderServiceLookup lookup = (ProviderServiceLookup) value;
		String[] stringArray = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL"};
		ArrayList arrayList = new ArrayList();
		int n = 0;
		for (int i = 0; i < 2; i++) {
			Provider provider = Security.getProvider(stringArray[i]);
			if (provider != null) {
				arrayList.add(provider);
			}
		}
		int n2 = arrayList.size();
		Exception exception = null;
		while (n < n2) {
			Provider provider = (Provider) arrayList.get(n);
			n++;
			try {
				return lookup.createService(string2, provider);
			}
			catch (Exception exception2) {
				if (exception == null) {
					exception = exception2;
				}
			}
		}
		return lookup.createService(string2, (Provider) null);
	}

	@Override
	public ContentInfo getContent() {
		return (ContentInfo) value;
	}

	@Override
	public int getSource2() {
		return ((ContentInfo) value).getSource();
	}

	/**
	 * For a menu other than the host's own, the submenu item's id is recorded before the callback
	 * is asked. The host's own menu, or a missing callback, gives false.
	 */
	@Override
	public boolean onSubMenuSelected(MenuBuilder menu) {
		MenuHost menuHost = (MenuHost) value;
		if (menu != menuHost.menu) {
			menuHost.selectedItemId = ((SubMenuBuilder) menu).getItem().getItemId();
			MenuCallback callback = menuHost.callback;
			if (callback != null) {
				return callback.onSubMenuSelected(menu);
			}
		}
		return false;
	}

	@Override
	public Iterator iterateItems() {
		return ((List) value).iterator();
	}

	/**
	 * Only type 17 wraps the ContentInfo's text; other types fall back to Object.toString.
	 */
	@Override
	public String toString() {
		int n = type;
		if (n != 17) {
			return super.toString();
		}
		StringBuilder stringBuilder = new StringBuilder("ContentInfoCompat{");
		stringBuilder.append(((ContentInfo) value).toString());
		stringBuilder.append("}");
		return stringBuilder.toString();
	}

	@Override
	public void setContent(Object contentView) {
		Object object = value;
		switch (type) {
		// Attaches the fragment's view to its dialog only when an owner is given and the fragment
		// shows as a dialog. A view that already has a parent is an error, and without a dialog
		// nothing is set.
		case 21: {
			LifecycleOwner owner = (LifecycleOwner) contentView;
			androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) object;
			if (owner != null && dialogFragment.getShowsDialog()) {
				View view = dialogFragment.requireView();
				if (view.getParent() == null) {
					if (dialogFragment.getDialog() != null) {
						if (androidx.fragment.app.FragmentManager.isLoggingEnabled(3)) {
							Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.getDialog());
						}
						dialogFragment.getDialog().setContentView(view);
					}
				} else {
					KeyParameterParser.throwIllegalState("DialogFragment can not be attached to a container view");
				}
			}
			return;
		}
		default: {
			// Cancels and reposts the pending hide, so each call restarts the 2000 ms timer. The
			// text is set only when the message view exists.
			CharSequence charSequence = (CharSequence) contentView;
			ToastHolder toastHolder = (ToastHolder) object;
			Handler handler = toastHolder.handler;
			Runnable hideRunnable = toastHolder.hideRunnable;
			handler.removeCallbacks(hideRunnable);
			TextView messageView = toastHolder.messageView;
			if (messageView != null) {
				messageView.setText(charSequence);
			}
			handler.postDelayed(hideRunnable, 2000L);
			return;
		}
		}
	}

	/**
	 * Clears target and payload before the object goes back to the deque, so pooled entries hold
	 * no references. The method is synchronized because callers share the deque.
	 */
	public synchronized void recycle(Recyclable requestInfo) {
		requestInfo.target = null;
		requestInfo.payload = null;
		((ArrayDeque) value).offer(requestInfo);
	}

	/**
	 * A tracked connection is unbound through its stored entry and removed from the map in a
	 * finally block, even if unbinding throws something other than the three ignored exceptions.
	 * Untracked connections are simply unbound. Unbind errors of those three kinds are ignored in
	 * both cases.
	 */
	public void unbindTracked(Context context, ServiceConnection object) {
		ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) value;
		if (!(object instanceof BoundServiceConnection) && concurrentHashMap.containsKey(object)) {
			try {
				ServiceConnection serviceConnection = (ServiceConnection) concurrentHashMap.get(object);
				try {
					context.unbindService(serviceConnection);
				}
				catch (NoSuchElementException noSuchElementException) {}
				catch (IllegalStateException illegalStateException) {}
				catch (IllegalArgumentException illegalArgumentException) {}
			} finally {
				concurrentHashMap.remove(object);
			}
			return;
		}
		try {
			context.unbindService(object);
		}
		catch (NoSuchElementException noSuchElementException) {}
		catch (IllegalStateException illegalStateException) {}
		catch (IllegalArgumentException illegalArgumentException) {}
	}

	/**
	 * Writes a bytes field: the tag with wire type 2, the length as a varint, then that many bytes
	 * of the backing array starting at its offset.
	 */
	public void writeBytes(int n, ByteString2 bytes) {
		PrimaryIntHasher md = (PrimaryIntHasher) value;
		md.writeTag(n, 2);
		md.writeRawVarint32(bytes.size());
		ArrayBytes arrayBytes = (ArrayBytes) bytes;
		md.writeRawBytes(arrayBytes.buffer, arrayBytes.getOffset(), arrayBytes.size());
	}

	/**
	 * Writes a group field framed by a start tag with wire type 3 and an end tag with wire type 4
	 * for the same field number, with no length prefix.
	 */
	public void writeGroupEnd(int n, Object messageLite, SchemaWriter writeSchema) {
		PrimaryIntHasher md = (PrimaryIntHasher) value;
		ProtoPayload payload = (ProtoPayload) messageLite;
		md.writeTag(n, 3);
		writeSchema.writeTo(payload, md.owner);
		md.writeTag(n, 4);
	}

	/**
	 * Parses ASN.1 CMS enveloped data and keeps its recipient information store. I/O, cast and
	 * argument errors while reading the outer ContentInfo become CMSException. A null ContentInfo
	 * gives "No content found."
	 */
	public TypedHolder(byte[] byArray) throws CMSException {
		type = 11;
		ASN1InputStream byteReader = new ASN1InputStream(byArray);
		org.bouncycastle.asn1.cms.ContentInfo contentHolder;
		try {
			contentHolder = org.bouncycastle.asn1.cms.ContentInfo.getInstance(byteReader.readObject());
			if (contentHolder == null) {
				throw new CMSException("No content found.");
			}
		}
		catch (IOException iOException) {
			throw new CMSException("IOException reading content.", iOException);
		}
		catch (ClassCastException classCastException) {
			throw new CMSException("Malformed content.", classCastException);
		}
		catch (IllegalArgumentException illegalArgumentException) {
			throw new CMSException("Malformed content.", illegalArgumentException);
		}
		// Cast and argument errors while reading the enveloped contents are also reported as
		// CMSException.
		try {
			EnvelopedData contentDescriptor = EnvelopedData.getInstance(contentHolder.getContent());
			OriginatorInfo header = contentDescriptor.getOriginatorInfo();
			ASN1Set entries = contentDescriptor.getRecipientInfos();
			EncryptedContentInfo payloadInfo = contentDescriptor.getEncryptedContentInfo();
			AlgorithmIdentifier algorithm = payloadInfo.getContentEncryptionAlgorithm();
			byte[] bytes = payloadInfo.getEncryptedContent().getOctets();
			CMSProcessableByteArray slice = new CMSProcessableByteArray(bytes);
			ASN1ObjectIdentifier contentType = payloadInfo.getContentType();
			// The recipient store is built from the recipient infos, the content algorithm and
			// the encrypted bytes; the library's enveloped-data reader does it.
			value = new CMSEnvelopedData(contentHolder).getRecipientInfos();
			return;
		}
		catch (ClassCastException classCastException) {
			throw new CMSException("Malformed content.", classCastException);
		}
		catch (IllegalArgumentException illegalArgumentException) {
			throw new CMSException("Malformed content.", illegalArgumentException);
		}
	}

	/**
	 * Stores a ready value for any type. The caller must pick a type whose methods match the
	 * value's class.
	 */
	public TypedHolder(int n, Object object) {
		type = n;
		value = object;
	}

	/**
	 * Wraps the stream in a buffered stream and marks its start with a limit of 5242880 bytes (5 ×
	 * 1024 × 1024). rewindAndGet can then return to the start as long as no more than that has
	 * been read.
	 */
	public TypedHolder(InputStream inputStream, ArrayPool streamOptions) {
		type = 29;
		value = new RecyclableBufferedInputStream(inputStream, streamOptions);
		RecyclableBufferedInputStream markableStream = (RecyclableBufferedInputStream) value;
		markableStream.mark(5242880);
	}

	/**
	 * Links the hasher back to this holder through owner. The write methods pass that owner to the
	 * schema, so nested writes go through this holder.
	 */
	public TypedHolder(PrimaryIntHasher primaryIntHasher) {
		type = 14;
		Charset charset = Charsets.UTF_8;
		this.value = primaryIntHasher;
		primaryIntHasher.owner = this;
	}

	public TypedHolder(EditText editText) {
		type = 22;
		value = new ElementKey2(editText);
	}

	/**
	 * getClass throws NullPointerException for a null argument, so a type 17 holder never wraps
	 * null.
	 */
	public TypedHolder(ContentInfo contentInfoCompat) {
		type = 17;
		contentInfoCompat.getClass();
		this.value = contentInfoCompat;
	}

}
