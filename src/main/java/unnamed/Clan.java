package unnamed;

public final class Clan {
    public int id;
    public String name = "";
    public int level;
    public int exp;
    public int score;
    public int ownerId;
    public int status;
    public int memberCount;
    public int maxMembers;
    public int rank;
    public String leaderName = "";
    public String motto = "";
    public int flags;
    public Item[] items;
    public String memberText = "";
    public String notice = "";

    public Clan() {
        new MyVector();
    }

    /**
     * Rebuilds memberText from lines of the form "name,type,text,value". Types 0 to 5 choose
     * clanLogArray[1] to [6] and a "c" prefix. Types 0 and 4 put no space between the name and the
     * label. Any other type keeps the bare name with no prefix.
     */
    public final void parseMembers(String rawData) {
        String[] lines = StringUtil.split(rawData, "\n");
        // Cleared first, so the text reflects only this call's input.
        this.memberText = "";
        try {
            int i = 0;
            while (i < lines.length) {
                String line;
                if (!(line = lines[i].trim()).equals("")) {
                    // A line with a non-numeric type or too few fields for its type throws here
                    // and is skipped, so the other lines still appear.
                    try {
                        String[] parts = StringUtil.split(line, ",");
                        String memberName = parts[0];
                        int logType = java.lang.Integer.parseInt(parts[1]);
                        if (logType == 0) {
                            memberName = "c0" + memberName;
                            memberName = memberName + mResources.clanLogArray[1] + " " + StringUtil.plainText(parts[2]) + " " + mResources.clanLogArray[0] + " " + parts[3];
                        } else if (logType == 1) {
                            memberName = "c1" + memberName;
                            memberName = memberName + " " + mResources.clanLogArray[2] + " " + StringUtil.plainText(parts[2]) + " " + mResources.clanLogArray[0] + " " + parts[3];
                        } else if (logType == 2) {
                            memberName = "c2" + memberName;
                            memberName = memberName + " " + mResources.clanLogArray[3] + " " + StringUtil.plainText(parts[2]) + " " + mResources.clanLogArray[0] + " " + parts[3];
                        } else if (logType == 3) {
                            memberName = "c1" + memberName;
                            memberName = memberName + " " + mResources.clanLogArray[4] + " " + StringUtil.plainText(parts[2]) + " " + mResources.clanLogArray[0] + " " + parts[3];
                        } else if (logType == 4) {
                            memberName = "c1" + memberName;
                            memberName = memberName + mResources.clanLogArray[5] + " " + StringUtil.plainText(parts[2]) + " " + mResources.clanLogArray[0] + " " + parts[3];
                        } else if (logType == 5) {
                            memberName = "c2" + memberName;
                            memberName = memberName + " " + mResources.clanLogArray[6] + " " + StringUtil.plainText(parts[2]) + " " + mResources.clanLogArray[0] + " " + parts[3];
                        }
                        this.memberText += memberName + "\n";
                    } catch (java.lang.Exception e) {
                        // ignore exception
                    }
                }
                ++i;
            }
        } catch (java.lang.Exception e) {
            // ignore exception
        }
    }
}
