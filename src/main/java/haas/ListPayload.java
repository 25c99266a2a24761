/*
 * Gson model for a warning payload under "Warn", with category lists whose entries hold an area
 * name and a list of kind and status pairs. getAreaNames picks one category list by a numeric code
 * and returns the distinct kinds from it whose status is not a fixed marker string. getStateHolder
 * exposes the parsed warning.
 */
package haas;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListPayload implements StateHolderProvider {

  @SerializedName("Warn")
  private WarningData warning;

  public final class WarningData extends EventDetail {

    @SerializedName("AdvisoryCategory")
    public ArrayList<WarningCategory> advisoryCategories;

    @SerializedName("EmergencyCategory")
    public ArrayList<WarningCategory> emergencyCategories;

    @SerializedName("WarningCategory")
    public ArrayList<WarningCategory> warningCategories;

    public final class WarningCategory {

      @SerializedName("AreaName")
      public String areaName;

      @SerializedName("StatusList")
      public ArrayList<WarningStatus> statusList;

      public final class WarningStatus {

        @SerializedName("Kind")
        public String kind;

        @SerializedName("Status")
        public String status;
      }
    }
  }

  public static ArrayList<String> getAreaNames(ListPayload listPayload, int i) {
    listPayload.getClass();
    ArrayList<WarningData.WarningCategory> arrayList = null;
    // Code 30 selects warningCategories and 40 or 50 emergencyCategories; any other code, or a
    // list Gson left null, returns null, and advisoryCategories is never chosen here.
    if (i != 30) {
      if (i == 40 || i == 50) {
        arrayList = listPayload.warning.emergencyCategories;
      }
    } else {
      arrayList = listPayload.warning.warningCategories;
    }
    if (arrayList == null) {
      return null;
    }
    ArrayList<String> arrayList2 = new ArrayList<>();
    Iterator<WarningData.WarningCategory> it = arrayList.iterator();
    while (it.hasNext()) {
      WarningData.WarningCategory next = it.next();
      if (next != null && next.statusList != null) {
        Iterator it2 = next.statusList.iterator();
        while (it2.hasNext()) {
          WarningData.WarningCategory.WarningStatus warningStatus = (WarningData.WarningCategory.WarningStatus) it2.next();
          // Kinds are kept once each in first-seen order, and null categories and null status
          // lists are passed over; for example (A, on), (B, marker), (A, on) gives [A].
          if (!"解除".equals(warningStatus.status) && !arrayList2.contains(warningStatus.kind)) {
            arrayList2.add(warningStatus.kind);
          }
        }
      }
    }
    return arrayList2;
  }

  @Override // haas.StateHolderProvider
  public final EventDetail getStateHolder() {
    return this.warning;
  }
}
