/*
 * Builds a TextParagraph by wrapping url, builder, urlParams and density together with two
 * Empty.INSTANCE values in ParagraphIntrinsics, then passing responseSize, false and timeoutMs.
 */
package haas;

public final class RequestFactory {
	public static TextParagraph create(String url, TextStyle builder, long timeoutMs, final Density density, final FontFamilyKind.Resolver urlParams, int responseSize)
	{
		TextParagraph request = new TextParagraph(new ParagraphIntrinsics (

		                url, builder, Empty.INSTANCE, Empty.INSTANCE,
						urlParams,
				        density
		        ),
		        responseSize, false, timeoutMs);

		return request;
	}
}
