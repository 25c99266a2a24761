/*
 * Parses a TypeList JSON document into category entries and a flat list of selectable levels, plus
 * a token, an area update time, an area URL and a required-time value. Each call replaces both
 * lists, but token, area, url and requiredTime keep their earlier values when their keys are
 * absent.
 */
package haas;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TypeListParser {
   public long area;
   public ArrayList<LevelInfo> levelItems = null;
   public long requiredTime = 0L;
   public String token = "";
   public ArrayList<CategoryInfo> typeItems = null;
   public String url;

   /**
    * A missing required key, such as Type, a category's Name, its image objects or Level, throws
    * JSONException and leaves the lists holding what was parsed up to that point.
    */
   public final void parse(String json) throws JSONException {
      this.typeItems = new ArrayList<>();
      this.levelItems = new ArrayList<>();
      JSONObject typeList = new JSONObject(json).getJSONObject("TypeList");
      if (typeList.has("Token")) {
         this.token = typeList.getString("Token");
      }

      if (typeList.has("Area")) {
         JSONObject areaObject = typeList.getJSONObject("Area");
         this.area = CommonUtils2.parseDateTimeToMillis(areaObject.getString("Update"));
         this.url = areaObject.getString("Url");
      }

      if (typeList.has("App") && typeList.getJSONObject("App").has("Today")) {
         String requiredTimeText = typeList.getJSONObject("App").getJSONObject("Today").getString("RequiredTime");

         try {
            // The text is parsed as an int and widened into the long field, so values beyond int
            // range fail and are ignored.
            this.requiredTime = Integer.parseInt(requiredTimeText);
         } catch (NumberFormatException e) {
            // keeps the previous value when the text is not a number
         }
      }

      JSONArray types = typeList.getJSONArray("Type");
      int typeCount = types.length();

      for(int i = 0; i < typeCount; ++i) {
         CategoryInfo category = new CategoryInfo();
         JSONObject typeObject = types.getJSONObject(i);
         category.type = typeObject.getString("Type");
         category.name = typeObject.getString("Name");
         category.eventTimeSuffix = typeObject.getString("EventTimeSuffix");
         category.summary = typeObject.getString("Descript");
         category.descriptionUrl = typeObject.getString("DescriptUrl");

         // A missing or non-integer AlertJisLength becomes -1.
         try {
            category.jisLength = typeObject.getInt("AlertJisLength");
         } catch (JSONException e) {
            category.jisLength = -1;
         }

         category.startDate = CommonUtils2.parseDateTimeToMillis(typeObject.getString("Start"));
         category.updateDate = CommonUtils2.parseDateTimeToMillis(typeObject.getString("Update"));
         category.imageUrl = typeObject.getJSONObject("Image").getString("Url");
         category.image2xUrl = typeObject.getJSONObject("Image2x").getString("Url");
         category.listImageUrl = typeObject.getJSONObject("ListImage").getString("Url");
         category.listImage2xUrl = typeObject.getJSONObject("ListImage2x").getString("Url");
         this.typeItems.add(category);
         // Every category first gets a level with value 0 and defaultSelected 0.
         LevelInfo offLevel = new LevelInfo();
         offLevel.defaultSelected = 0;
         offLevel.text = "\u30aa\u30d5";
         offLevel.type = category.type;
         offLevel.value = 0;
         this.levelItems.add(offLevel);
         JSONArray levels = typeObject.getJSONArray("Level");
         int levelCount = levels.length();
         // A category with an empty Level array gets one extra level with value 1, selected by
         // default; otherwise its listed levels follow. Example: categories with 0 and 3 levels
         // yield 2 + 4 = 6 level entries.
         if (levelCount == 0) {
            LevelInfo onLevel = new LevelInfo();
            onLevel.defaultSelected = 1;
            onLevel.text = "\u30aa\u30f3";
            onLevel.type = category.type;
            onLevel.value = 1;
            this.levelItems.add(onLevel);
         } else {
            for(int j = 0; j < levelCount; ++j) {
               LevelInfo level = new LevelInfo();
               JSONObject levelObject = levels.getJSONObject(j);
               // Each level carries its category's type, so entries from different categories stay
               // distinguishable in the flat list.
               level.type = category.type;
               level.value = levelObject.getInt("Value");
               level.text = levelObject.getString("Text");
               level.defaultSelected = levelObject.getInt("DefaultSelected");
               this.levelItems.add(level);
            }
         }
      }

   }
}
