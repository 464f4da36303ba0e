package unnamed;

/**
 * A simple struct holding a level state, kept in the range 0 to 3.
 */
public final class LevelState {
   /**
    * The level state.
    */
   public byte level;

   public final boolean isOn() {
      // Any positive level counts as on, so levels 1 to 3 all report on.
      return this.level > 0;
   }

   /*
    * Level 3 is the maximum level.
    */
   public final boolean isMax() {
      return this.level == 3;
   }

   public final void reset() {
      this.level = 0;
   }

   /**
    * Assigns a level value to the object. Bounds checking is performed so that the level is clamped to the range 0 to 3.
    *
    * @param level The level value to assign to this object.
    */
   public final void setLevel(final byte level) {
      // Clamps to 0..3, for example -5 becomes 0 and 10 becomes 3; the field itself is public and
      // can bypass this.
      byte validatedLevel = level;

      if (validatedLevel < 0) {
         validatedLevel = 0;
      }
      if (validatedLevel > 3) {
         validatedLevel = 3;
      }

      this.level = validatedLevel;
   }

   /**
    * Copies the properties of one state element into this element.
    *
    * @param state
    */
   public final void copyFrom(final LevelState state) {
      // Copies the raw byte without clamping.
      this.level = state.level;
   }

   /**
    * Returns the level of this status.
    *
    * @return byte The level of this status.
    */
   public final byte getLevel() {
      return (this.level);
   }
}
