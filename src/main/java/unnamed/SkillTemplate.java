package unnamed;

public final class SkillTemplate {
	
	public byte id;
	public String name;
	public int primaryValue;
	public int secondaryValue;
	public int iconId;
	public byte skillType;
	public String[] descriptions;
	public Skill[] levels;

}
