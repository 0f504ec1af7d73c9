/*
 * Serves as an InvocationHandler that answers calls by method name and signature to negotiate an
 * application protocol against supportedProtocols. A select call picks a protocol and a selected
 * call records the peer's choice; both leave the result in selectedProtocol. An unsupported call
 * sets the unsupported flag, and any call matching none of these is invoked on this handler by
 * reflection.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AlpnProtocolHandler implements InvocationHandler {
    public final ArrayList supportedProtocols;
    public boolean unsupported;
    public String selectedProtocol;

    public AlpnProtocolHandler(ArrayList arrayList) {
        this.supportedProtocols = arrayList;
    }

    public final Object invoke(Object obj, Method method, Object[] objArr) throws IllegalAccessException, InvocationTargetException {
        Object[] args;
        // Proxy dispatch passes null for a no-argument call; the empty array keeps the length
        // checks below from throwing.
        if (objArr != null) {
            args = objArr;
        } else {
            args = new Object[0];
        }
        String name = method.getName();
        Class returnType = method.getReturnType();
        // supports always answers true, whatever its arguments.
        if (Intrinsics.areEqual(name, "supports") && Intrinsics.areEqual(Boolean.TYPE, returnType)) {
            return Boolean.TRUE;
        }
        if (Intrinsics.areEqual(name, "unsupported") && Intrinsics.areEqual(Void.TYPE, returnType)) {
            this.unsupported = true;
            return null;
        } else if (Intrinsics.areEqual(name, "protocols") && args.length == 0) {
            return this.supportedProtocols;
        } else {
            if ((Intrinsics.areEqual(name, "selectProtocol") || Intrinsics.areEqual(name, "select")) && String.class.equals(returnType) && args.length == 1) {
                Object firstArg = args[0];
                // A non-List argument skips selection and falls through to the checks below.
                if (firstArg instanceof List) {
                    List list = (List) firstArg;
                    // Index of the last peer protocol
                    int size = list.size() - 1;
                    if (size >= 0) {
                        int i = 0;
                        while (true) {
                            Object candidate = list.get(i);
                            String protocol = (String) candidate;
                            // The peer's list order decides. For example, a peer list of [h2,
                            // http/1.1] with supported [http/1.1] misses h2 and returns http/1.1.
                            if (this.supportedProtocols.contains(protocol)) {
                                this.selectedProtocol = protocol;
                                return protocol;
                            } else if (i == size) {
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                    // Reached on an empty peer list or when nothing overlaps; for example, peer
                    // [spdy/3] against supported [h2, http/1.1] yields h2. An empty
                    // supportedProtocols makes this get(0) throw IndexOutOfBoundsException.
                    this.selectedProtocol = (String) this.supportedProtocols.get(0);
                    return this.selectedProtocol;
                }
            }
            if ((!Intrinsics.areEqual(name, "protocolSelected") && !Intrinsics.areEqual(name, "selected")) || args.length != 1) {
                // Any other method is invoked reflectively on this handler with a copy of the
                // arguments.
                return method.invoke(this, Arrays.copyOf(args, args.length));
            }
            Object selected = args[0];
            this.selectedProtocol = (String) selected;
            return null;
        }
    }
}
