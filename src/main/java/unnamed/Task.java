/*
 * Holds one task's text, quest step names, reward ids and flags, with both descriptions
 * pre-wrapped into display lines.
 */
package unnamed;

public final class Task {

   public String[] descriptions;

   public String[] descriptionsAlt;

   public String[] questNames;

   public short flags;

   public short[] rewardIds;

   public int level;

   /**
    * The step reached, an index into questNames.
    */
   public int index;

   /**
    * Both descriptions are split into lines of width 155, each with its own font.
    */
   public Task(byte level, String description, String descriptionAlt, String[] questNames, short[] rewardIds, short flags) {
      this.level = level;
      this.descriptions = mFont.taskFont.wrapText(description, 155);
      this.descriptionsAlt = mFont.taskDetailFont.wrapText(descriptionAlt, 155);
      this.questNames = questNames;
      this.rewardIds = rewardIds;
      this.flags = flags;
   }

}
