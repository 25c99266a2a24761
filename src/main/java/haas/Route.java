/*
 * Equality and hashing use all three fields, while toString shows only the socket address.
 */
package haas;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * A route to a host: the target address, the proxy and the socket address.
 */
public final class Route {
	public final HostAddress address;

	public final Proxy proxy;

	public final InetSocketAddress socketAddress;

	public Route(HostAddress address, Proxy proxy, InetSocketAddress socketAddress) {
		super();
		this.address = address;
		this.proxy = proxy;
		this.socketAddress = socketAddress;
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof Route && Checks.areEqual((Object) ((Route) other).address, (Object) this.address) && Checks.areEqual((Object) ((Route) other).proxy, (Object) this.proxy) && Checks.areEqual((Object) ((Route) other).socketAddress, (Object) this.socketAddress);
	}

	@Override
	public final int hashCode() {
		// Starts at 17 and folds in each field with a factor of 31.
		int result = 17;
		// Each field's hashCode() is called directly, so hashCode needs all three fields to be
		// non-null.
		result = 31 * result + this.address.hashCode();
		result = 31 * result + this.proxy.hashCode();
		result = 31 * result + this.socketAddress.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		// Two routes with the same socket address but different proxies print the same text.
		return "Route{" + this.socketAddress + '}';
	}
}
