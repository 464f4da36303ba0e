package com.brinono.cgate.cbus.app.audio;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;

import unnamed.CBusConnection;
import unnamed.NetworkNode;

/**
 * Multi-room audio application: builds the audio commands the AUDIO command group asks for, one
 * bus command class per function, and sends them to the network. The target of each command is
 * the zone/function byte of an AudioZoneFunction.
 */
public class CBusAudioApplication extends CBusBaseApplication
{
	public CBusAudioApplication(NetworkNode node, int address, String name, String description)
	{
		super(node, address, name, description);
	}

	@Override
	public final boolean isActive()
	{
		// Each call also sets the state, so asking whether the application is active changes its
		// state. It always reports active.
		this.setState(3);
		return true;
	}

	@Override
	public final void start()
	{
		this.setState(4);
	}

	@Override
	public final void stop()
	{
		this.setState(2);
	}

	@Override
	public final void onReset()
	{
		SysEvent.logEvent(3, 701, log, "state=" + this.getStateName());
	}

	/** binds the command to the caller and the network, then queues it */
	private void send(CBusAudioBaseCommand command, CBusConnection connection) throws MethodException
	{
		// The command is bound to the entity resolved from the caller's connection before it is
		// sent. A send failure is logged, then rethrown as a MethodException with the same message
		// so the caller sees it.
		command.bind(this.resolveEntity(connection), this.getNetwork());
		try
		{
			command.send();
		}
		catch (CBusCommandException e)
		{
			e.log();
			throw new MethodException(e.getMessage());
		}
	}

	/** functions the AUDIO words name whose bus command has no builder in this gateway */
	private static void unsupported(String function) throws MethodException
	{
		// Always throws, so mute, dynamic1, dynamic2, highPriority and setCurrentFeed send nothing
		// and never read their arguments.
		throw new MethodException(function + " not supported");
	}

	public final void on(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		// Each builder below addresses this application's unitAddress and passes the target as its
		// packed byte. No range checks are made here, so callers check level, rate and feed first.
		CBusAudioOnCommand command = new CBusAudioOnCommand(connection);
		command.setOn(unitAddress, target.getCode());
		send(command, connection);
	}

	public final void off(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		CBusAudioOffCommand command = new CBusAudioOffCommand(connection);
		command.setOff(unitAddress, target.getCode());
		send(command, connection);
	}

	public final void ramp(AudioZoneFunction target, int level, int rate, CBusConnection connection) throws MethodException
	{
		CBusAudioRampCommand command = new CBusAudioRampCommand(connection);
		// Level and rate are passed as given; the AUDIO Ramp command limits them to 0 to 255 and 0
		// to 15.
		command.setRamp(unitAddress, target.getCode(), level, rate);
		send(command, connection);
	}

	public final void terminateRamp(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		CBusAudioTerminateRampCommand command = new CBusAudioTerminateRampCommand(connection);
		command.setTerminateRamp(unitAddress, target.getCode());
		send(command, connection);
	}

	public final void nextFeed(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		CBusAudioNextFeedCommand command = new CBusAudioNextFeedCommand(connection);
		command.setNextFeed(unitAddress, target.getCode());
		send(command, connection);
	}

	public final void previousFeed(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		CBusAudioPreviousFeedCommand command = new CBusAudioPreviousFeedCommand(connection);
		command.setPreviousFeed(unitAddress, target.getCode());
		send(command, connection);
	}

	public final void nextLanguage(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		CBusAudioNextLanguageCommand command = new CBusAudioNextLanguageCommand(connection);
		command.setNextLanguage(unitAddress, target.getCode());
		send(command, connection);
	}

	public final void requestZoneDescriptor(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		CBusAudioZoneDescriptorRequestCommand command = new CBusAudioZoneDescriptorRequestCommand(connection);
		command.requestZoneDescriptor(unitAddress, target.getCode());
		send(command, connection);
	}

	public final void requestZoneFeedLabel(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		CBusAudioZoneFeedLabelRequestCommand command = new CBusAudioZoneFeedLabelRequestCommand(connection);
		command.requestZoneFeedLabel(unitAddress, target.getCode());
		send(command, connection);
	}

	public final void requestCurrentFeed(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		CBusAudioRequestCurrentFeedCommand command = new CBusAudioRequestCurrentFeedCommand(connection);
		command.requestCurrentFeed(unitAddress, target.getCode());
		send(command, connection);
	}

	public final void setFeed(AudioZoneFunction target, int feed, CBusConnection connection) throws MethodException
	{
		CBusAudioSetFeedCommand command = new CBusAudioSetFeedCommand(connection);
		command.setFeed(unitAddress, target.getCode(), feed);
		send(command, connection);
	}

	public final void outputCommonControl(int controlCode, CBusConnection connection) throws MethodException
	{
		// The output commands take a plain int rather than an AudioZoneFunction, so no
		// zone/function packing applies to controlCode, output or errorCode.
		CBusAudioOutputCommonControlCommand command = new CBusAudioOutputCommonControlCommand(connection);
		command.setOutputCommonControl(unitAddress, controlCode);
		send(command, connection);
	}

	public final void requestOutputDeviceStatus(int output, CBusConnection connection) throws MethodException
	{
		CBusAudioOutputDeviceStatusRequestCommand command = new CBusAudioOutputDeviceStatusRequestCommand(connection);
		command.requestOutputDeviceStatus(unitAddress, output);
		send(command, connection);
	}

	public final void outputErrorCode(int errorCode, CBusConnection connection) throws MethodException
	{
		CBusAudioOutputErrorCodeCommand command = new CBusAudioOutputErrorCodeCommand(connection);
		command.setOutputErrorCode(unitAddress, errorCode);
		send(command, connection);
	}

	public final void mute(AudioZoneFunction target, int mode, CBusConnection connection) throws MethodException
	{
		unsupported("mute");
	}

	public final void dynamic1(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		unsupported("dynamic_1");
	}

	public final void dynamic2(AudioZoneFunction target, CBusConnection connection) throws MethodException
	{
		unsupported("dynamic_2");
	}

	public final void highPriority(int target, int level, int minutes, CBusConnection connection) throws MethodException
	{
		// The target here is a plain int, not an AudioZoneFunction, and it is ignored like the
		// other arguments.
		unsupported("high_priority");
	}

	public final void setCurrentFeed(AudioZoneFunction target, int gain, CBusConnection connection) throws MethodException
	{
		unsupported("current_feed");
	}
}
