/*
 * Holds one party entry: either a member with a character id, lock flag and resolved Char, or a
 * listed group with a level and size. Both constructors map a model id from 0 to 6 to an icon id,
 * and any other value leaves iconId at 0. The static helpers walk GameScr.vParty to keep
 * memberChar in step with GameScr.getCharById.
 */
package unnamed;

public final class Party {
    public int charId;
    public int level;
    public short iconId;
    public String name;
    public boolean isLock;
    public Char memberChar;
    public int size;

    /**
     * Listing form: charId, isLock and memberChar keep their defaults.
     */
    public Party(byte modelCharId, int level, String name, int size) {
        switch (modelCharId) {
            case 0:
                this.iconId = 647;
                break;
            case 1:
                this.iconId = 1182;
                break;
            case 2:
                this.iconId = 1181;
                break;
            case 3:
                this.iconId = 643;
                break;
            case 4:
                this.iconId = 645;
                break;
            case 5:
                this.iconId = 676;
                break;
            case 6:
                this.iconId = 1119;
                break;
        }
        this.name = name;
        this.level = level;
        this.size = size;
    }

    public Party(int charId, byte modelCharId, String name, boolean isLock) {
        this.charId = charId;
        this.isLock = isLock;
        switch (modelCharId) {
            case 0:
                this.iconId = 647;
                break;
            case 1:
                this.iconId = 1182;
                break;
            case 2:
                this.iconId = 1181;
                break;
            case 3:
                this.iconId = 643;
                break;
            case 4:
                this.iconId = 645;
                break;
            case 5:
                this.iconId = 676;
                break;
            case 6:
                this.iconId = 1119;
                break;
        }
        this.name = name;
        // The player's own entry links to Char.getMyChar(); other entries take whatever
        // GameScr.getCharById returns at construction time.
        if (charId == (Char.getMyChar()).charID) {
            this.memberChar = Char.getMyChar();
        } else {
            this.memberChar = GameScr.getCharById(charId);
        }
    }

    /**
     * Re-resolves memberChar for every entry except the player's own, which keeps the reference
     * set at construction.
     */
    public static void refreshMemberChars() {
        for (int i = 0; i < GameScr.vParty.size(); i++) {
            final Party party = (Party) GameScr.vParty.elementAt(i);
            if (party.charId != (Char.getMyChar()).charID) {
                party.memberChar = GameScr.getCharById(party.charId);
            }
        }
    }

    /**
     * Clears only the first entry with this charId and then stops, so any later duplicate keeps
     * its reference.
     */
    public static void clearMemberChar(int charId) {
        for (int i = 0; i < GameScr.vParty.size(); i++) {
            final Party party = (Party) GameScr.vParty.elementAt(i);
            if (party.charId == charId) {
                party.memberChar = null;
                return;
            }
        }
    }
}
