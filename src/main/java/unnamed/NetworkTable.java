/*
 * Maps the network table onto DtoNetwork records through seven column bindings. Each setter marks
 * its binding dirty and then writes one field of the current record. Several of those fields are
 * named differently from the setter and binding, so go by the assignment, not the name. Chained
 * methods return this, and prepareGet is public and static.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;

public class NetworkTable extends BaseTable
{
	public NetworkTable(Connection connection)
	{
		super(connection);
		// The column fields are assigned after super returns, so all seven are set when
		// reinitialize runs.
		reinitialize();
	}
	
	@Override
	public final String tableName()
	{
		return "network";
	}
	
	@Override
	protected final void initColumns()
	{
		columns.add(networkOidColumn);
		columns.add(taggedEntityIdColumn);
		columns.add(projectIdColumn);
		columns.add(groupAddressColumn);
		columns.add(deviceAddressColumn);
		columns.add(instantColumn);
		columns.add(daliLineColumn);
	}
	
	private StringBinding<DtoNetwork> networkOidColumn =
		new NetworkOidProperty(this);
	private LongBinding<DtoNetwork> taggedEntityIdColumn =
		new NetworkTaggedEntityIdProperty(this);
	private LongBinding<DtoNetwork> projectIdColumn =
		new ProjectIdProperty(this);
	private StringBinding<DtoNetwork> groupAddressColumn =
		new NetworkNumberColumn(this);
	private StringBinding<DtoNetwork> deviceAddressColumn =
		new SignatureColumn(this);
	private InstantBinding<DtoNetwork> instantColumn =
		new VerifiedColumn(this);
	private StringBinding<DtoNetwork> daliLineColumn =
		new ExternalColumn(this);
	
	public static DtoNetwork prepareGet()
	{
		return new DtoNetwork();
	}
	
	private NetworkTable withRecord(final DtoNetwork record)
		throws SQLException
	{
		setCurrent(record);
		return this;
	}
	
	/**
	 * Only validates current through validateCurrent; it neither clears nor creates a record.
	 */
	private NetworkTable prepareInsert() throws SQLException
	{
		validateCurrent();
		return this;
	}
	
	private StringBinding<DtoNetwork> prepareRemove()
	{
		return networkOidColumn;
	}
	
	private NetworkTable withId(final Long id) throws SQLException
	{
		setCurrentId(id);
		return this;
	}
	
	private NetworkTable setNetworkOid(final String value)
	{
		networkOidColumn.markDirty();
		((DtoNetwork) current).oid = value;
		return this;
	}
	
	/**
	 * Clears current through clearCurrent, unlike prepareInsert, which validates it.
	 */
	private NetworkTable prepareSave()
	{
		clearCurrent();
		return this;
	}
	
	private LongBinding<DtoNetwork> prepareDeleteAll()
	{
		return taggedEntityIdColumn;
	}
	
	private NetworkTable setTaggedEntityId(final Long id)
	{
		taggedEntityIdColumn.markDirty();
		((DtoNetwork) current).taggedEntityId = id;
		return this;
	}
	
	private LongBinding<DtoNetwork> closeStatements()
	{
		return projectIdColumn;
	}
	
	/**
	 * Public setter for project_id; like the other setters, it needs current to be a DtoNetwork.
	 */
	public final NetworkTable setProjectId(final Long id)
	{
		projectIdColumn.markDirty();
		((DtoNetwork) current).projectId = id;
		return this;
	}
	
	public final StringBinding<DtoNetwork> getGroupAddressColumn()
	{
		return groupAddressColumn;
	}
	
	/**
	 * Flags groupAddressColumn, which holds a NetworkNumberColumn, and stores the value in
	 * networkNumber.
	 */
	private NetworkTable setGroupAddress(final String number)
	{
		groupAddressColumn.markDirty();
		((DtoNetwork) current).networkNumber = number;
		return this;
	}
	
	private StringBinding<DtoNetwork> clearModifiedFlags()
	{
		return deviceAddressColumn;
	}
	
	/**
	 * Flags deviceAddressColumn and stores the value in networkSignature.
	 */
	private NetworkTable setDeviceAddress(final String deviceSign)
	{
		deviceAddressColumn.markDirty();
		((DtoNetwork) current).networkSignature = deviceSign;
		return this;
	}
	
	private InstantBinding<DtoNetwork> getInstantColumn()
	{
		return instantColumn;
	}
	
	/**
	 * Flags instantColumn and stores the Instant in lastVerified; current must be a DtoNetwork, or
	 * the cast throws ClassCastException.
	 */
	private NetworkTable setInstant(final Instant validityDate)
	{
		instantColumn.markDirty();
		((DtoNetwork) current).lastVerified = validityDate;
		return this;
	}
	
	private StringBinding<DtoNetwork> getDaliLineColumn()
	{
		return daliLineColumn;
	}
	
	/**
	 * Flags daliLineColumn and stores the value in the external field.
	 */
	private NetworkTable setDaliLine(final String msg)
	{
		daliLineColumn.markDirty();
		((DtoNetwork) current).external = msg;
		return this;
	}
	
	public final NetworkTable resetStatements()
	{
		resetCurrent();
		return this;
	}
	
	@Override
	protected final BaseDto newDto()
	{
		return new DtoNetwork();
	}
}
