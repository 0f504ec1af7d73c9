/*
 * Two-argument fold steps over coroutine-context elements; each of the five singletons picks its
 * step by kind. Kind 0 rebuilds a context, kind 1 tracks whether a sentinel was seen, and kind 2
 * counts sentinels. Kind 3 accepts only a null accumulator. Kind 4 and any other kind store each
 * sentinel's value and node in the accumulator's parallel arrays.
 */
package unnamed;

public final class TreeFoldOperation extends Lambda implements ActionCallback2 {
    public final static TreeFoldOperation APPEND = new TreeFoldOperation(2, 0);
    public final static TreeFoldOperation PREDICATE = new TreeFoldOperation(2, 1);
    public final static TreeFoldOperation COUNTER = new TreeFoldOperation(2, 2);
    public final static TreeFoldOperation CLEAR = new TreeFoldOperation(2, 3);
    public final static TreeFoldOperation COLLECT = new TreeFoldOperation(2, 4);
    /**
     * Fixed at construction; every shown constant passes an arity of 2 to Lambda.
     */
    public final int kind;

    public TreeFoldOperation(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object apply(Object arg0, Object arg1) {
        Element element;
        switch (this.kind) {
            // Writes the value and then the node at the same index, bumping size between the two,
            // so both arrays need room; a full values array throws before size changes.
            case 0x4:
            default: {
                ElementAccumulator5 accumulator = (ElementAccumulator5) arg0;
                Element current = (Element) arg1;
                if (current instanceof SentinelElement5) {
                    SentinelElement5 sentinel = (SentinelElement5) current;

                    CoroutineContextElement5 context = accumulator.context;
                    Object value = sentinel.accumulateProperties();
                    Object[] values = accumulator.values;
                    int size = accumulator.size;
                    values[size] = value;
                    SentinelElement5[] nodes = accumulator.node;
                    accumulator.size = size + 1;
                    nodes[size] = sentinel;
                }
                return accumulator;
            }

            case 0x3:
                // A non-null accumulator calls ByteBuffer2.throwClassCast; with a null accumulator
                // the step returns null.
                if (arg0 == null) {
                    element = (Element) arg1;
                    if (element instanceof SentinelElement5) {
                        SentinelElement5 sentinel = (SentinelElement5) element;
                    }
                } else {
                    ByteBuffer2.throwClassCast();
                }
                return null;

            case 0x2:
                element = (Element) arg1;
                if ((element instanceof SentinelElement5)) {
                    // A non-Integer accumulator counts as 1. Example: 3 with a sentinel gives 4,
                    // null with a sentinel gives 2, and 0 gives the sentinel itself; other
                    // elements leave the accumulator unchanged.
                    Integer size = (arg0 instanceof Integer) ? (Integer) arg0 : null;
                    int count = size != null ? size : 1;
                    if (count == 0) {
                        arg0 = element;
                    } else {
                        arg0 = Integer.valueOf(count + 1);
                    }
                }
                return arg0;
            case 0x1: {
                // Unboxing throws NullPointerException when arg0 is null; once the result is true
                // it stays true.
                boolean found = (Boolean) arg0;
                element = (Element) arg1;
                return Boolean.valueOf(found || element instanceof SentinelElement5);
            }
            case 0x0: {
                CoroutineContextElement5 context = (CoroutineContextElement5) arg0;
                element = (Element) arg1;
                // A sentinel gets prepareCopy and is then replaced by plus(null); any other
                // element is cast and added through plus.
                if (element instanceof SentinelElement5) {
                    ((SentinelElement5) element).prepareCopy();
                    return context.plus(null);
                }
                return context.plus((CoroutineContextElement5) element);
            }
        }
    }


}
