package app.request;

/**
 * A merchant of a group, as MCH/get-data lists it: its code is the merchant's account and its
 * description the sub-group number; the spinner shows its name.
 */
public class MerchantSubGroup extends AbstractRequestSummary {
	private static final long serialVersionUID = 1L;
	private final String code;
	private final String name;
	private final String description;

	public MerchantSubGroup(String code, String name, String description) {
		this.code = code;
		this.name = name;
		this.description = description;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return name;
	}
}
