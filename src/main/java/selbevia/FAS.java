/*
 * Defines the byte values and offsets for the fixed eight-byte frames exchanged with an Etherlite
 * device. EtherLiteDriver builds each request in a CmdSize buffer, with an opcode at Opcode and a
 * port index at Port. Its receiver thread reads whole frames back and dispatches on the opcode
 * byte. Several offsets share byte positions, so the frame's opcode decides which name applies.
 */
package selbevia;

class FAS
{

	/**************************************************************
	**	Commands/Opcodes
	**************************************************************/
static final int CmdSize		= 8;
/**
 * Each opcode goes in byte Opcode of a frame, and replies come back carrying the same opcode for
 * the receiver's switch.
 */
static final byte GLOBAL		= (byte) 0x00;
static final byte ENABLE		= (byte) 0x01;
static final byte DISABLE		= (byte) 0x02;
static final byte SEND			= (byte) 0x03;
static final byte RECV			= (byte) 0x04;	
static final byte IN_TIMERS		= (byte) 0x05;
static final byte OUTPUT_CTRL 	= (byte) 0x06;
static final byte INPUT_CTRL	= (byte) 0x07;
static final byte SET_MODEM		= (byte) 0x08;
static final byte STAT_CHG		= (byte) 0x09;
static final byte SEND_BREAK	= (byte) 0x0a;
static final byte SET_PARAMS	= (byte) 0x0b;
static final byte FLOW_CTRL		= (byte) 0x0c; 
static final byte RESERVE		= (byte) 0x0d;
static final byte RELEASE		= (byte) 0x0e;
static final byte RESET			= (byte) 0x0f;
static final byte UNIT_STATS	= (byte) 0x10;
static final byte WAIT_SEND		= (byte) 0x11;
static final byte PORT_STATE	= (byte) 0x12;
static final byte PORT_INQUIRY	= (byte) 0x13;
static final byte LPT_TEST		= (byte) 0x14;
static final byte UNIT_POLL		= (byte) 0x15;
/**
 * Sent first at device setup; the reply's six Heartbeat bytes are transformed, and three result
 * bytes go back in a UNIT_INQUIRY frame.
 */
static final byte HEARTBEAT 	= (byte) 0x16;
/**
 * Its reply gives, at InquiryCntLo/Hi, the length of a following block holding port counts and
 * identification strings.
 */
static final byte UNIT_INQUIRY	= (byte) 0x17;
static final byte EXT_PARAMS	= (byte) 0x18;
static final byte CONFIG_LINK	= (byte) 0x32;
static final byte MUX_STATS 	= (byte) 0x33;

static final byte PKT_END		= (byte) 0x64;

/**************************************************************
**	Response codes
**************************************************************/

static final byte OK			=	 0;
/**
 * As a Java byte, 0x80 is -128, so status values must be compared as bytes.
 */
static final byte ERR_FAIL		= (byte) 0x80;
static final byte ERR_MULT_CMD	= (byte) 0x01;
static final byte ERR_BAD_PARAM = (byte) 0x02;
static final byte ERR_NOT_PRESENT = (byte) 0x03;
static final byte ERR_PARITY	= (byte) 0x04;
static final byte ERR_OVERRUN	= (byte) 0x05;
static final byte ERR_FRAMING	= (byte) 0x06;
static final byte ERR_UNKNOWN	= (byte) 0x07;
static final byte ERR_INITD		= (byte) 0x08;
static final byte ERR_BAD_CMD	= (byte) 0x09;
static final byte ERR_ABORTED	= (byte) 0x0a;
static final byte ERR_BREAK		= (byte) 0x0b;
static final byte ERR_OVERFLOW	= (byte) 0x0c;
static final byte ERR_OFFLINE	= (byte) 0x0d;
static final byte ERR_MORE		= (byte) 0x0e;
static final byte ERR_BUSY		= (byte) 0x0f;

/**************************************************************
**	Fbuffer Field Offsets
**************************************************************/

static final int Opcode	= 0;			
/**
 * Index into the driver's port table, where serial ports come first and parallel ports follow;
 * with 4 serial ports, parallel port 0 is index 4.
 */
static final int Port	= 1;

/**
 * Offset 2 is shared by Status, the count and flag fields below, Heartbeat and InquiryBeats.
 */
static final int Status	= 2;

static final int SendCntLo = 2;
static final int SendCntHi = 3;

static final int RecvReqCntLo = 2;
static final int RecvReqCntHi = 3;

/**
 * Counts are little-endian: the receiver adds (hi & 0xff) << 8 to (lo & 0xff), so 0x2C then 0x01
 * gives 300 data bytes following the frame.
 */
static final int RecvRspCntLo = 4;
static final int RecvRspCntHi = 5;

static final int StatChgReqFlags = 2;
static final int StatChgRspFlags = 3;

/**
 * Offset 2 with length 6 covers bytes 2 to 7, the rest of the frame.
 */
static final int Heartbeat = 2;
static final int HeartbeatLength = 6;

static final int InquiryBeats = 2;
static final int InquiryBeatsLength = 3;

/**
 * Same little-endian pair, giving the length of the block read after the inquiry reply.
 */
static final int InquiryCntLo	= 6;
static final int InquiryCntHi	= 7;

/**
 * These extended-parameter fields and the flow-control fields below overlay the same bytes 2 to 7.
 */
static final int ExtParamsCsize 	= 2;
static final int ExtParamsFrame 	= 3;
static final int ExtParamsParity 	= 4;
static final int ExtParamsFlags 	= 5;
static final int ExtParamsBaudOut 	= 6;
static final int ExtParamsBaudIn 	= 7;

static final int FlowCtrlInMode		= 2;
static final int FlowCtrlOutMode	= 3;
static final int FlowCtrlXon		= 4;
static final int FlowCtrlXoff		= 5;

static final int FlowCtrlBufMaxLo	= 6;
static final int FlowCtrlBufMaxHi	= 7;


/**************************************************************
**	SetModem
**************************************************************/

static final int SetModemRtsCtrl = 2;
static final int SetModemDtrCtrl = 3;

/**************************************************************
**	In/Output Ctrl
**************************************************************/

static final int OutInCtrlFlush		= 2;
static final int OutInCtrlSuspend	= 3;
static final int OutInCtrlResume	= 4;

/**************************************************************
**	Baud Rate Definitions
**************************************************************/

static final byte BAUD75 	= (byte) 0;
/**
 * These are device codes, not rates: they run 0 to 22, then jump to 24, 34, 41 and 47, so no code
 * can be computed from a rate.
 */
static final byte BAUD110 	= (byte) 1;
static final byte BAUD150 	= (byte) 2;
static final byte BAUD300 	= (byte) 3;
static final byte BAUD600 	= (byte) 4;
static final byte BAUD1200 	= (byte) 5;
static final byte BAUD1800 	= (byte) 6;
static final byte BAUD2000 	= (byte) 7;
static final byte BAUD2400 	= (byte) 8;
static final byte BAUD4800 	= (byte) 9;
static final byte BAUD9600 	= (byte) 10;
static final byte BAUD19200 	= (byte) 11;
static final byte BAUD38400 	= (byte) 12;
static final byte BAUD57600 	= (byte) 13;
static final byte BAUD76800 	= (byte) 14;
static final byte BAUD115200 	= (byte) 15;
static final byte BAUD50 	= (byte) 16;
static final byte BAUD100 	= (byte) 17;
static final byte BAUD134 	= (byte) 18;
static final byte BAUD200 	= (byte) 19;
static final byte BAUD900 	= (byte) 20;
static final byte BAUD3600 	= (byte) 21;
static final byte BAUD7200 	= (byte) 22;
static final byte BAUD153600 	= (byte) 24;

static final byte BAUD230400 	= (byte) 34;
static final byte BAUD307200 	= (byte) 41;

static final byte BAUD460800 	= (byte) 47;



static final byte BAUDNOTSUP	= (byte) 0xff;

/**************************************************************
**	PortState Definitions
**************************************************************/

static final byte PF_RXENAB	 = (byte) 0x01;	// receive is enabled			
static final byte PF_NOISTRIP = (byte) 0x02;	// no input strip function		
static final byte PF_LOOP	 	= (byte) 0x80;			

/**
 * The code is the word size minus five, so C_SZ8 is 8 - 5 = 3.
 */
static final byte C_SZ5	= (byte) 0x00;  // minimum word size is 5
static final byte C_SZ6	= (byte) 0x01;
static final byte C_SZ7	= (byte) 0x02;
static final byte C_SZ8	= (byte) 0x03;  // maximum word size is 8
		
static final byte C_FRAME1		= (byte) 0x00;	// 1 stop bit
static final byte C_FRAME1_5	= (byte) 0x01;	// 1.5 stop bits
static final byte C_FRAME2		= (byte) 0x02;	// 2 stop bits

static final byte NO_PARITY		= (byte) 0x00;	//no parity
static final byte ODD_PARITY	= (byte) 0x01;	//odd parity
static final byte EVEN_PARITY	= (byte) 0x02;	//even parity
		
static final byte FC_XON_XOFF	= (byte) 0x01;  // xon/xoff flags
/**
 * 0x03 contains the FC_XON_XOFF bit, so a mask test for 0x01 is also true for this value.
 */
static final byte FC_IXANY	= (byte) 0x03; 
static final byte FC_RTS_CTS	= (byte) 0x80; 	
/**
 * The SC_SEL group below reuses bits 0x01, 0x02 and 0x04, so a status byte is read by which group
 * applies.
 */
static final byte SC_CTS		= (byte) 0x01;
static final byte SC_DSR		= (byte) 0x02;				
static final byte SC_DCD		= (byte) 0x04;

static final byte SC_SEL		= (byte) 0x01;
static final byte SC_ERR		= (byte) 0x02;
static final byte SC_BSY		= (byte) 0x04;
static final byte SC_PE			= (byte) 0x08;

static final byte SC_IMMEDIATE = (byte) 0x80;


/**
 * Values 0 to 2 choose an action for each control line at SetModemRtsCtrl and SetModemDtrCtrl.
 */
static final byte MC_NO_CHG		= (byte) 0;
static final byte MC_ASSERT 	= (byte) 1;		//assert control signal
static final byte MC_DEASSERT 	= (byte) 2;		//de-assert control signal
static final byte MC_PERSIST	= (byte) 0x80;	//same value as FC_RTS_CTS and SC_IMMEDIATE
}
