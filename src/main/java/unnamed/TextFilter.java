package unnamed;

public interface TextFilter {

    Object getItem();

    boolean matches(CharSequence text, int start, int end, GlyphRasterizer spans);

}
