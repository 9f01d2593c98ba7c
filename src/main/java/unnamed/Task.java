package unnamed;

public final class Task {

   public String[] descriptions;

   public String[] descriptionsAlt;

   public String[] questNames;

   public short flags;

   public short[] rewardIds;

   public int level;

   /**
    * Level arrives as a byte and widens to int. Each description is wrapped to lines 155 wide in
    * its own font.
    */
   public Task(byte level, String description, String descriptionAlt, String[] questNames, short[] rewardIds, short flags) {
      this.level = level;
      this.descriptions = mFont.taskFont.splitToLines(description, 155);
      this.descriptionsAlt = mFont.taskDetailFont.splitToLines(descriptionAlt, 155);
      this.questNames = questNames;
      this.rewardIds = rewardIds;
      this.flags = flags;
   }

}
