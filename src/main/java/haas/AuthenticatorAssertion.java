/*
 * Immutable holder for the four strings of an authenticator assertion. It supplies field-by-field
 * equality, a hash built with multiplier 31, and a toString that lists every field in declared
 * order.
 */
package haas;

public final class AuthenticatorAssertion {
	public final String keyId;
	public final String signature;
	public final String authenticatorData;
	public final String clientDataJSON;

	public AuthenticatorAssertion(String keyId, String signature, String authenticatorData, String clientDataJSON) {
		this.keyId = keyId;
		this.signature = signature;
		this.authenticatorData = authenticatorData;
		this.clientDataJSON = clientDataJSON;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AuthenticatorAssertion)) {
			return false;
		}
		// RH.a is applied to each field pair in declared order, and the first pair it rejects
		// returns false.
		AuthenticatorAssertion authenticatorAssertion = (AuthenticatorAssertion) obj;
		boolean z = RH.a(this.keyId, authenticatorAssertion.keyId);
		if (!(z)) {
			return false;
		}
		if (!(RH.a(this.signature, authenticatorAssertion.signature))) {
			return false;
		}
		if (!(RH.a(this.authenticatorData, authenticatorAssertion.authenticatorData))) {
			return false;
		}
		if (!(RH.a(this.clientDataJSON, authenticatorAssertion.clientDataJSON))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// keyId's hash is scaled by 31, J0.f then folds in signature and authenticatorData with
		// 31, and clientDataJSON's hash is added last without scaling. keyId and clientDataJSON
		// are dereferenced directly, so a null there throws NullPointerException.
		int i = this.keyId.hashCode() * 31;
		int i2 = J0.f(i, 31, this.signature);
		int i3 = J0.f(i2, 31, this.authenticatorData);
		return this.clientDataJSON.hashCode() + i3;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("AuthenticatorAssertion(keyId=");
		sb.append(this.keyId).append(", signature=").append(this.signature).append(", authenticatorData=").append(this.authenticatorData).append(", clientDataJSON=");
		String str = this.clientDataJSON;
		return F.k(sb, str, ')');
	}
}
