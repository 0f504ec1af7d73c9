/*
 * List item whose timestamp is read from its owner on each call, so changes to the owner show at
 * once.
 */
package unnamed;

public final class TimestampItem extends ListItemBase {

	public TimestampItem(ItemOwner itemowner, TimelineSource timelinesource)
	{
		super(timelinesource);
		owner = itemowner;
	}

	@Override
	public final long getTimestamp()
	{
		return owner.timestamp;
	}

	public final ItemOwner owner;
}
