/*
 * Reads an installed package's signatures through PackageManager with the GET_SIGNATURES flag; an
 * unknown package name surfaces as NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureLoader extends PesPayloadFactory {

    public SignatureLoader(int n) {
        super(n);
    }

    @Override
    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
