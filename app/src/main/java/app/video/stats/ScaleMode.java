package app.video.stats;

/**
 * Use value() for the numeric code instead of relying on ordinal().
 */
public enum ScaleMode {

  FIXED(0),
  SELF_ADAPTION(1);

  private final int model;

  ScaleMode(int model) {
    this.model = model;
  }

  public int value() {
    return this.model;
  }
}
