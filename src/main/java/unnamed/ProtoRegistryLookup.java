package unnamed;

public abstract class ProtoRegistryLookup {

	/**
	 * This is null when the protobuf ExtensionRegistry class is not on the classpath, so readers
	 * must check before use.
	 */
	public static final Class extensionRegistryClass;

	static
	{
		Class c = null;
		try
		{
			c = Class.forName("com.google.protobuf.ExtensionRegistry");
		}
		catch(ClassNotFoundException e)
		{
			// The class is not on the classpath; leave it null
		}
		extensionRegistryClass = c;
	}
}
