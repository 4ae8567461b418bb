/*
 * Holds sent command packets, resends each one whose interval has passed, and removes a packet
 * when fetchResult matches a reply's destination, group and message ids or when its retries are
 * used up. fetchResult moves the stored transport and result handler onto the reply packet. run
 * reports at most one exhausted packet per pass to PacketSender.onRetryExhausted.
 */
package app.retry;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import app.playback.frame.Packet;
import app.command.CommandPacket;
import sender.PacketSender;

public class RetryWorker extends Thread {
   private PacketSender sender;
   private boolean running = true;
   /**
    * Written by enqueue and fetchResult and walked by run on this thread. The deque is
    * thread-safe, and fetchResult locks it for its search-then-remove.
    */
   private LinkedBlockingDeque<CommandPacket> pending = new LinkedBlockingDeque();

   public RetryWorker(PacketSender sender) {
      this.sender = sender;
   }

   public void enqueue(CommandPacket cmd) {
      pending.add(cmd);
   }

   public void shutdown() {
      running = false;
      // Interrupting cuts short an empty-queue sleep so the loop can exit.
      interrupt();
   }

   /**
    * On a match, the reply packet takes over the queued command's transport and result handler;
    * with no match it returns false and changes nothing.
    */
   public boolean fetchResult(final int desId, final int groupId, final int msgId, Packet packet) {
      boolean bool = false;
      synchronized (pending) {
         Iterator<CommandPacket> iterator = pending.iterator();
         CommandPacket cmd = null;
         while (iterator.hasNext()) {
            CommandPacket next = iterator.next();
            if (next.getDesId() == desId &&
                    next.getGroupId() == groupId &&
                    next.getMsgId() == msgId) {
               cmd = next;
               break;
            }
         }
         if (cmd != null) {
            packet.setTransport(cmd.getTransport());
            packet.setResultHandler(cmd.getResultHandler());
            pending.remove(cmd);
            bool = true;
         }
         return bool;
      }
   }

   @Override
   public void run() {
      Iterator<CommandPacket> iterator;
      CommandPacket cmd;
      while (running) {
         if (!pending.isEmpty()) {
            iterator = pending.iterator();
            // Resend every due packet; stop at the first one that has used up its retries.
            cmd = null;
            while (iterator.hasNext()) {
               CommandPacket next = iterator.next();
               // A packet sent at uptime 2000 with an interval of 300 is due on any pass at 2300
               // or later.
               if (SystemClock.uptimeMillis() - next.getSendTime() >= next.getRetryInterval()) {
                  int retryCount = next.getRetryCount();
                  int maxRetry = next.getMaxRetry();
                  // With maxRetry 2 it is resent twice, then treated as exhausted on the third due
                  // pass.
                  if (retryCount >= maxRetry) {
                     cmd = next;
                     break;
                  }
                  int count = retryCount + 1;
                  next.setRetryCount(count);
                  sender.send(next);
                  // The send time is reset after each resend, so intervals run from the last
                  // attempt.
                  next.setSendTime(SystemClock.uptimeMillis());
               }
            }
            // Only this one packet is reported; any others past it wait for the next pass.
            if (cmd != null) {
               sender.onRetryExhausted(cmd.getGroupId(), cmd.getMsgId(), cmd);
               pending.remove(cmd);
            }
         } else {
            try {
               // This sleep runs only for an empty queue.
               Thread.sleep(400L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }
   }
}
