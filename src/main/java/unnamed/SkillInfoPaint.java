package unnamed;

public final class SkillInfoPaint {
	
	public int firstValue;
	public int secondValue;
	public int thirdValue;
	public int fourthValue;
	public int fifthValue;
	public int sixthValue;
	public int seventhValue;
	public int eighthValue;
	public int ninthValue;
	public int tenthValue;
	public int eleventhValue;
	public int twelfthValue;
	public int thirteenthValue;

}
