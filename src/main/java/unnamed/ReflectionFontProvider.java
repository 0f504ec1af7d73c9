package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Library internal (emoji2 default font-request config): an EmojiCompat config whose metadata
 * loader (loader) fetches the emoji font from the system's emoji font provider.
 */
public final class ReflectionFontProvider extends EmojiCompat.Config {
    public final EmojiCompatState loader;

    public ReflectionFontProvider(EmojiCompatState loader) {
        super(loader);
        this.loader = loader;
    }

    /**
     * Finds the installed system app that serves the emoji font and builds a config for it; null
     * when the device has none.
     */
    public static ReflectionFontProvider create(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                continue;
            }
            List<byte[]> certs = new ArrayList<>();
            try {
                Signature[] signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null) {
                    for (Signature signature : signatures) certs.add(signature.toByteArray());
                }
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certs));
            return new ReflectionFontProvider(new EmojiCompatState(context, request));
        }
        return null;
    }
}
