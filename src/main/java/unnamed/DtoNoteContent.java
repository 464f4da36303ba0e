/*
 * Holds a content string tied by installationDetailId to another record, under the id kept by
 * BaseDto. Values go in by constructor, setters or public fields and come out by getters, toString
 * or a copy built in deepCopy.
 */
package unnamed;

public final class DtoNoteContent extends BaseDto {

	public DtoNoteContent() {
		super();
	}
	
	private DtoNoteContent(
		Long id
	) {
		super(id);
		this.content = null;
		this.installationDetailId = null;
	}

	public DtoNoteContent(
		Long id,
		String newContent,
		Long newInstallationDetailId
	) {
		super(id);
		this.content = newContent;
		this.installationDetailId = newInstallationDetailId;
	}

	public final String getContent() {
  		return this.content;
  	}

	public final void setContent(String newValue) {
  		this.content = newValue;
  	}

	public final Long getInstallationDetailId() {
  		return this.installationDetailId;
  	}

	public final void setInstallationDetailId(Long newValue) {
  		this.installationDetailId = newValue;
  	}

	@Override
	public final String toString() {
		// content is printed whole, with no escaping or truncation, so a long or multi-line note
		// yields equally long or multi-line output.
		return "DtoNoteContent [id=" 
			+ this.id + "," 
			+ "content=" + this.content + "," 
			+ "installationDetailId=" + this.installationDetailId 
			+ "]";
	}

	private DtoNoteContent deepCopy() {
		Long copiedId = this.getId();
		String copiedContent = this.content;
		Long copiedInstallationDetailId = this.installationDetailId;

		return new DtoNoteContent(
			 copiedId,
			 copiedContent,
			 copiedInstallationDetailId
		);
    }

	@Override
	public final BaseDto copy() {
		return this.deepCopy();
	}

	/**
	 * Shares deepCopy with copy(), differing only in the declared return type Object.
	 */
	@Override
	public final Object clone() {
		return this.deepCopy();
	}

	public String content;
	public Long installationDetailId;

}
