package unnamed;

public interface ChildRenderer {
	
	public abstract boolean matches(Object data);

	public abstract LoadResult createRenderer(Object data, int widthHint, int heightHint, LoadOptions options);
	
}
