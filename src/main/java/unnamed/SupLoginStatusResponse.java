/*
 * Holds a login status reply read by Gson: status, message, state, match_code, a left count, role,
 * and nested data, session and settings objects. Getters exist only for state, data, session,
 * settings and left, while equals, hashCode and toString cover all nine fields in declaration
 * order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SupLoginStatusResponse {

	/**
	 * Every reference field starts null and left starts at 0.
	 */
	public SupLoginStatusResponse()
	{
		left = 0;
		role = null;
		data = null;
		session = null;
		settings = null;
	}

	public final String getState()
	{
		return state;
	}

	public final LoginPayload getData()
	{
		return data;
	}

	public final LoginSession getSession()
	{
		return session;
	}

	public final AffairsInfo getSettings()
	{
		return settings;
	}

	public final int getLeft()
	{
		return left;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if(this == obj)
		{
			return true;
		}
		if(!(obj instanceof SupLoginStatusResponse))
		{
			return false;
		}
		SupLoginStatusResponse other = (SupLoginStatusResponse)obj;
		if(!Intrinsics.areEqual(status, other.status))
		{
			return false;
		}
		if(!Intrinsics.areEqual(message, other.message))
		{
			return false;
		}
		if(!Intrinsics.areEqual(state, other.state))
		{
			return false;
		}
		if(!Intrinsics.areEqual(matchCode, other.matchCode))
		{
			return false;
		}
		// left is a primitive and is compared directly; when JSON gives no value it stays 0.
		if(left != other.left)
		{
			return false;
		}
		if(!Intrinsics.areEqual(role, other.role))
		{
			return false;
		}
		if(!Intrinsics.areEqual(data, other.data))
		{
			return false;
		}
		if(!Intrinsics.areEqual(session, other.session))
		{
			return false;
		}
		if(!Intrinsics.areEqual(settings, other.settings))
		{
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode()
	{
		String status = this.status;
		int i = 0;
		// Example: with all fields null and left 2, leftHash is 62, which becomes 1922, 59582 and
		// then 1847042 as the three later null fields each multiply by 31.
		int i1 = (status == null ? 0 : status.hashCode()) * 31;
		String message = this.message;
		int i2 = (i1 + (message == null ? 0 : message.hashCode())) * 31;
		String state = this.state;
		int i3 = (i2 + (state == null ? 0 : state.hashCode())) * 31;
		String matchCode = this.matchCode;
		int i4 = (i3 + (matchCode == null ? 0 : matchCode.hashCode())) * 31;
		// left enters as its own value, which is the same as its Integer hash.
		int leftHash = (i4 + left) * 31;
		String role = this.role;
		int i5 = (leftHash + (role == null ? 0 : role.hashCode())) * 31;
		LoginPayload data = this.data;
		int i6 = (i5 + (data == null ? 0 : data.hashCode())) * 31;
		LoginSession session = this.session;
		int i7 = (i6 + (session == null ? 0 : session.hashCode())) * 31;
		AffairsInfo settings = this.settings;
		return i7 + (settings != null ? settings.hashCode() : i);
	}

	@Override
	public final String toString()
	{
		// Field labels follow the Java names, so match_code prints as matchCode.
		StringBuilder builder = new StringBuilder("SupLoginStatusResponse(status=").append(status)
		        .append(", message=").append(message).append(", state=").append(state)
		        .append(", matchCode=").append(matchCode).append(", left=").append(left)
		        .append(", role=").append(role).append(", data=");
		return builder.append(data).append(", session=").append(session).append(", settings=").append(settings)
		        .append(")").toString();
	}

	private final String status = null;
	private final String message = null;
	private final String state = null;
	@SerializedName("match_code")
	private final String matchCode = null;
	private final int left;
	private final String role;
	private final LoginPayload data;
	private final LoginSession session;
	private final AffairsInfo settings;
}
