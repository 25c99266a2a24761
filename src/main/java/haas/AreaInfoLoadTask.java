/*
 * Parses an area-list JSON response into AreaInfo objects and publishes them in areaList. It reads
 * Name, Kana and JIS from each entry of the "Area" array under "AreaList", keeps the parsed name
 * as fullName, pads kana that starts with a digit, and drops entries whose name is empty.
 */
package haas;

import android.content.Context;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.model.AreaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class
AreaInfoLoadTask extends AreaLoadListenerHolder
{
  public ArrayList<AreaInfo> areaList;

  public AreaInfoLoadTask(Context applicationContext, String targetUrl)
  {
    super(applicationContext, targetUrl);
  }

  @Override
  public final void
  parseResponse(String sourceData) throws JSONException
  {
    ArrayList<AreaInfo> areaInfos = new ArrayList<>();

    JSONObject json = new JSONObject(sourceData);
    // If "AreaList" is missing, getJSONObject throws JSONException and nothing is published.
    JSONObject areaJson = json.getJSONObject("AreaList");

    // A missing or JSON-null "Area" publishes an empty list.
    if ( !areaJson.isNull("Area") ) {
      JSONArray areaJsonArray = areaJson.getJSONArray("Area");
      if ( areaJsonArray != null ) {
        int length = areaJsonArray.length();
        for ( int i = 0; i < length; i++ )
        {
          AreaInfo areaInfo = new AreaInfo();
          JSONObject jsonObject = areaJsonArray.getJSONObject(i);
          areaInfo.name = jsonObject.getString("Name");
          areaInfo.kana = jsonObject.getString("Kana");
          areaInfo.jis = jsonObject.getString("JIS");


          // fullName keeps the name exactly as it was parsed.
          areaInfo.fullName = areaInfo.name;
          if (!CommonUtils2.isNullOrEmpty(null)) {
            areaInfo.name = areaInfo.name.replace(null, "");
          }
          if (!CommonUtils2.isNullOrEmpty(null)) {
            areaInfo.kana = areaInfo.kana.replace(null, "");
          }
          // kana starting with a digit is prefixed with a full-width number sign
          try
          {
            // This throws when kana is empty or does not start with a digit, and the catch then
            // skips the padding.
            Integer.parseInt(areaInfo.kana.substring(0, 1));
            // %10s right-aligns kana in ten characters, so "3ア" becomes the sign, eight spaces and
            // then "3ア".
            areaInfo.kana = String.format("＃%10s", areaInfo.kana);
          }
          catch ( Exception ignored )
          { }
          if (!areaInfo.name.equals("")) {
            areaInfos.add(areaInfo);
          }
        }
      }
    }

    // The list is assigned only after every entry has parsed, so a JSONException keeps the
    // previous list.
    areaList = areaInfos;
  }
}
