package unnamed;

/**
 * Fields are package-visible, so PortListCommand reads them directly instead of through the
 * getters.
 */
public final class PortStatus {
	String port;
	String status;

	/**
	 * Gets the value of the port property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public final String getPort() {
		return port;
	}

	/**
	 * Sets the value of the port property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public final void setPort(final String value) {
		this.port = value;
	}

	/**
	 * Gets the value of the status property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public final String getStatus() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public final void setStatus(final String value) {
		this.status = value;
	}
}
