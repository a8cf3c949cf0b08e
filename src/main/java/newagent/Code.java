/*
 * Fixed integer codes for the agent's message protocol, grouped into client role types, command
 * codes, response status codes, update kinds and agent configuration commands. The groups reuse
 * numbers: GetAllComm, DISK_UPDATE and EVENTMONITOR are all 5. PassThrough and PARTITION_UPDATE
 * are both 3. A value therefore only has a meaning together with the field that carries it.
 * Response codes fall between 344 and 370, and command codes stay below 130.
 */
package newagent;

interface Code {
	int Magic_Code = 0xAEFA;

	/**
	 * These are role codes for a connected party. The sequence skips 5 and goes from GUI (4) to
	 * OTHER (6).
	 */
	int UNKNOWN = 0;
	int PRIMARY = 1;
	int SECONDARY = 2;
	int NPC = 3;
	int GUI = 4;
	int OTHER = 6;

  /**
   * These two agent state codes sit in the same 35x range as the response codes further down.
   */
  int agent_init = 354;
  int agent_busy = 355;

  int GetEvent = 9;
  int LogIn = 50;
  int LogOut = 51;
  int Alive = 53;
  int EventNotification = 52;
  int GetAllCommCount = 10;

  int Register = 8;
  int UnRegister = 11;
  int NotificationAck = 62;
  int GetAllComm = 5;
  int ClearLog = 73;

  /**
   * Response status codes start here and continue under the later new rsp code group, all between
   * 344 and 370.
   */
  int ok = 350;
  int invalid_client = 352;
  int locked = 344;
  int not_locked = 360;
  int not_lock_holder = 361;
  int agent_not_in_active_mode = 362;
  int file_not_exist = 358;
  int cannot_create_file = 359;
  int not_authenticated = 346;
  int PassThrough = 3;
  int ReadFile = 56;
  int WriteFile = 57;

  int ForceLock = 58;
  int Authenticate = 72;
	int UnLock = 55;
	int Lock = 54;
	int LockHolderChange = 59;
	int NewUnRegister = 64;
  int NewRegister = 63;
  /**
   * Update kinds are a separate numbering from 0 to 6 that overlaps the command codes. DISK_UPDATE
   * and EVENTMONITOR share the value 5.
   */
  int DISK_UPDATE = 5;
  int PAGE_UPDATE = 0;
  int LDLV_UPDATE = 2;
  int PARTITION_UPDATE = 3;
  int EVENTMONITOR = 5;
  int NdPassThrough = 4;
  int CONTROLLER_DOWN = 6;
	int HostUp = 67;
	int HostDown = 68;

  // new rsp code
  int password_mismatch = 345;
  int not_logged_in = 353;
  int unsupported_protocol_version = 347;
  int invalid_command = 348;
  int invalid_device_id = 349;
  int bad_header = 351;

  int invalid_data = 357;
  
  int event_operation_disabled = 364;
  int guest_not_permit = 365;
  int agent_not_authenticated = 370;
  
  int redundant_npc = 363;
	int CHANNEL_UPDATE = 1;
	int MAPPING_UPDATE = 4;
	
	int GetAllHosts = 69;
	int GetHostInfo = 70;
	int GetEventIdx = 71;

	int QueryMode = 60;
	int ModeChange = 61;
	
	/**
	 * These agent configuration commands use numbers 97 to 105 and 113 to 130, clear of the other
	 * command codes.
	 */
	int Agent_PORT = 99;
	int Agent_SSL = 98;
	int Agent_AutoDiscovery_IP_Port = 100;
	int Agent_Pull_Event_Period = 101;
	int Agent_Get_Config_Infor = 102;
	int Agent_Save_Config_Infor = 103;
	int Agent_Authenticate = 104;
	int Agent_Set_Password = 105;
	
	int Agent_Proxy_Key_Authenticate = 117; // use key to auth.
	int Agent_Data_Update_Notify = 114;
	int Agent_Reset_Shutdown_Notify = 113;
	int Agent_Reset_Shutdown = 97;
	int Agent_Get_Host_Device_List = 129;
	int Agent_Get_Host_Device_Infor = 130;
}
