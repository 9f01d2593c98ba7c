package unnamed;

public final class SkillPaint {
	
	public int id;
	public SkillInfoPaint[] infos;
	public SkillInfoPaint[] nextInfos;

}
