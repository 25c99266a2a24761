/*
 * Records, for each ConsentState.Type, which ConsentSource a consent setting came from, and
 * converts the record to and from a compact string. The string is a leading '1' followed by one
 * code character per type in enum order. parse reads that format, and toString writes it with
 * absent entries shown as UNSET.
 */
package haas;

import java.util.EnumMap;

public final class PurposeConsents {

	public final EnumMap<ConsentState.Type, ConsentSource> consents = new EnumMap<>(ConsentState.Type.class);

	public PurposeConsents() {
	}

	public PurposeConsents(EnumMap<ConsentState.Type, ConsentSource> consents) {
		this.consents.putAll(consents);
	}

	public static PurposeConsents parse(String input) {
		EnumMap<ConsentState.Type, ConsentSource> consents = new EnumMap<>(ConsentState.Type.class);
		// With N types the input needs at least N+1 characters and must begin with '1'; otherwise
		// an empty instance is returned. Extra trailing characters are ignored.
		if (input.length() < ConsentState.Type.values().length + 1 || input.charAt(0) != '1') {
			return new PurposeConsents();
		}
		ConsentState.Type[] purposeValues = ConsentState.Type.values();
		int pos = 1;
		for (ConsentState.Type purpose : purposeValues) {
			char ch = input.charAt(pos++);
			ConsentSource consentState = ConsentSource.UNSET;
			// A character matching no source code leaves the purpose as UNSET.
			for (ConsentSource value : ConsentSource.values()) {
				if (value.code == ch) {
					consentState = value;
					break;
				}
			}
			consents.put(purpose, consentState);
		}
		return new PurposeConsents(consents);
	}

	public final void setConsentFromCode(ConsentState.Type purpose, int oldCode) {
		ConsentSource newState = ConsentSource.UNSET;

		// 0 and -20 map to API, -10 to MANIFEST, -30 to TCF and 30 to INITIALIZATION; any other
		// code still stores UNSET.
		switch (oldCode) {
			case 0:
				newState = ConsentSource.API;
				break;
			case -10:
				newState = ConsentSource.MANIFEST;
				break;
			case -20:
				newState = ConsentSource.API;
				break;
			case -30:
				newState = ConsentSource.TCF;
				break;
			case 30:
				newState = ConsentSource.INITIALIZATION;
				break;
		}

		consents.put(purpose, newState);
	}

	public final void setConsent(ConsentState.Type purpose, ConsentSource consentState) {
		consents.put(purpose, consentState);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("1");

		for (ConsentState.Type purpose : ConsentState.Type.values()) {
			ConsentSource consentState = consents.get(purpose);

			// Absent purposes are written as UNSET, so the output always has one character per
			// type after the '1'.
			if (consentState == null) {
				consentState = ConsentSource.UNSET;
			}
			sb.append(consentState.code);
		}
		return sb.toString();
	}
}
