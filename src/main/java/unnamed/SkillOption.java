package unnamed;

public final class SkillOption {
	
	public int value;
	public TextEntry template;		
	private String cachedDescription;
	
	public final String getDescription() {
		if (this.cachedDescription == null) {
			// these options store their value in thousandths
			if (this.template.count == 62 || this.template.count == 64
					|| this.template.count == 70) {
				float parsed = this.value / 1000.0f;
				this.cachedDescription = StringUtil.format(this.template.label, "#", String.valueOf(parsed));
			} else {
				this.cachedDescription = StringUtil.format(this.template.label, "#", String.valueOf(this.value));
			}
		}
		
		return this.cachedDescription;
	}
}
