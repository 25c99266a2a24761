/*
 * Value object for a key id, client data JSON and attestation object; equals, hashCode and
 * toString each use all three fields.
 */
package haas;

public final class AuthenticatorAttestation
{
	public final String keyId;

	public final String clientDataJson;

	public final String attestationObject;

	public AuthenticatorAttestation(final String keyId,
	                                 final String clientDataJson,
	                                 final String attestationObject)
	{
		this.keyId = keyId;
		this.clientDataJson = clientDataJson;
		this.attestationObject = attestationObject;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof AuthenticatorAttestation))
		{
			return false;
		}

		final AuthenticatorAttestation other = (AuthenticatorAttestation) o;

		// Fields are compared in declared order with Checks.areEqual, and the first mismatch
		// returns false.
		if (!Checks.areEqual(keyId, other.keyId))
		{
			return false;
		}
		if (!Checks.areEqual(clientDataJson, other.clientDataJson))
		{
			return false;
		}
		return Checks.areEqual(attestationObject, other.attestationObject);
	}

	@Override
	public final int hashCode()
	{
		int h;

		// Calls hashCode() directly on keyId and attestationObject, so both must be non-null here;
		// clientDataJson is mixed in through MiscDelegate.hashCombine.
		h = MiscDelegate.hashCombine(keyId.hashCode() * 31, 31, clientDataJson);
		h += attestationObject.hashCode();

		return h;
	}

	@Override
	public final String toString()
	{
		// The label spells clientDataJSON with upper-case JSON, unlike the field name.
		// StringBuilders.finish then adds the attestation object and the closing parenthesis.
		final StringBuilder buffer = new StringBuilder("AuthenticatorAttestation(keyId=")
			.append(keyId)
			.append(", clientDataJSON=")
			.append(clientDataJson)
			.append(", attestationObject=");
		final char tail = ')';

		return StringBuilders.finish(buffer, attestationObject, tail);
	}
}
