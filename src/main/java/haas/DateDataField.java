/*
 * Holds a date's text and always reports DataType.DATE, which is fixed in the constructor.
 */
package haas;

/**
 * DataFieldの日付要素を保持するデータクラス
 */
public final class DateDataField implements DataField {
  public final String text;
  public final DataField.DataType type;

  public DateDataField(final String text) {
    this.text = text;
    this.type = DataType.DATE;
  }

  @Override
  public final DataField.DataType getType() {
    return type;
  }
}
