/*
 * Resolves a suspending step in one of two ways chosen by kind. Kind 0 emits the payload through
 * the scope, and any other kind treats the payload as a Resolver array and runs a combining block
 * over it in a new FlowScopeCoroutine. Either way, the result is COROUTINE_SUSPENDED when the work
 * suspended and Unit otherwise.
 */
package unnamed;

public final class CoroutineAlternative implements Resolver {
	
	public final Object payload;

	public final int kind;

	@Override
	public final Object resolve(CoroutineScopeState outer_scope, ContextHolder context) {
		int kind_v = this.kind;
		CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
		Object val = this.payload;
		Object unit = Unit.INSTANCE;
		switch(kind_v) {
			case 0: {
				Object result = outer_scope.emit(context, val);
				return result == singleton ? result : unit;
			}
			default: {
				// For non-zero kinds the payload must be a Resolver[], or this cast throws
				// ClassCastException.
				Resolver[] val_array = (Resolver[]) val;
				Sdp val_copy = new Sdp(4, val_array);
				AwaitAllCoroutine val_five = new AwaitAllCoroutine(3, null, 1);
				ColorCrossFade val_six = new ColorCrossFade(val_array, val_copy, val_five, outer_scope, null);
				FlowScopeCoroutine val_seven = new FlowScopeCoroutine(context, context.getContext());
				Object object = ThemeAndResourceUtils.runSuspendBlock(val_seven, val_seven, val_six);
				if(object != singleton) {
					object = unit;
				}
				return object == singleton ? object : unit;
			}
		}
	}
	
	public CoroutineAlternative(int initKind, Object val) {
		this.kind = initKind;
		this.payload = val;
	}
}
