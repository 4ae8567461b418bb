package app.listener;

import command.ResultCallback;

public interface CommandSink {
   void sendCommand(ResultCallback onResult, int port);
   /**
    * The callback comes first; the five ints follow in order.
    */
   void sendPacket(ResultCallback onResult, int desId, int groupId, int msgId, int report, int param);
}
