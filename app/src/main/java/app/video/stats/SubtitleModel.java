/*
 * Pairs each subtitle model with the int that SubtitleListener.onSubtitleModel receives.
 */
package app.video.stats;

/**
 * Use value() for the numeric code instead of relying on ordinal().
 */
public enum SubtitleModel {

  FIXED(0),
  SELF_ADAPTION(1);

  private final int model;

  SubtitleModel(int model) {
    this.model = model;
  }

  public int value() {
    return this.model;
  }
}
