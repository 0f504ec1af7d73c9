package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

/** A model loader (Glide): whether it handles a model, and the load data (key + fetcher) for one. */
public interface ChildRenderer {
	
	public abstract boolean matches(Object data);

	public abstract ModelLoader.LoadData createRenderer(Object data, int widthHint, int heightHint, Options options);
	
}
