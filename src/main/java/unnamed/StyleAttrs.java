/*
 * Holds two constant int arrays, filled once in the static initializer and shared by all users.
 */
package unnamed;

	public abstract class StyleAttrs {
		public static final int[] styleAttrs;
		public static final int[] colorAttrs;

		static {
			colorAttrs = new int[]{2130969234, 2130969684};
			styleAttrs = new int[]{16842931, 2130969247, 2130969248, 2130969249, 2130969298, 2130969311, 2130969312};
		}
	}
