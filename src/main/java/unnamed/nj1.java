/*
 * Goes through files depth first, starting from the File in m.b and using a stack of sources. The
 * constructor seeds the stack with a directory source from b or a single-file lj1, or sets c to 2
 * when the path is neither a directory nor a file. Each call to a() either stores the next file in
 * d and sets c to 1, or sets c to 2 once the stack is empty.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;

public final class nj1 extends o1
{
    public final o21 m;
    public final ArrayDeque h;
    
    public nj1(final o21 m) {
        this.m = m;
        this.h = new ArrayDeque();
        final File file = (File)m.b;
        if (file.isDirectory()) {
            this.h.push(this.b(file));
        }
        else if (file.isFile()) {
            this.h.push(new lj1(file));
        }
        else {
            this.c = 2;
        }
    }
    
    @Override
    public final void a() {
        File file;
        while (true) {
            final ArrayDeque stack = this.h;
            final oj1 fileSource = (oj1)stack.peek();
            if (fileSource == null) {
                file = null;
                break;
            }
            file = fileSource.a();
            if (file == null) {
                stack.pop();
            }
            else {
                // Yields when the source returns its own root or a non-directory, or when the
                // stack has reached its size limit; every other directory is pushed and descended
                // into.
                if (file.equals(fileSource.a) || !file.isDirectory() || stack.size() >= Integer.MAX_VALUE) {
                    break;
                }
                stack.push(this.b(file));
            }
        }
        if (file != null) {
            this.d = file;
            this.c = 1;
        }
        else {
            this.c = 2;
        }
    }
    
    public final jj1 b(final File file) {
        // The ordinal of m.c picks the directory source: 0 gives an mj1 and 1 gives a kj1.
        final int ordinal = ((pj1)this.m.c).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                bl1.r();
                return null;
            }
            return new kj1(file);
        }
        else {
            return new mj1(file);
        }
    }
}
