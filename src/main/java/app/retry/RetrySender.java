/*
 * A background thread that resends queued command packets until a match removes them or their
 * retries run out. enqueue adds a packet. fetchResult, given a reply's destination, group and
 * message ids, copies the matching packet's transport and result handler into the reply and drops
 * the entry. run resends each packet once its interval has passed and reports one exhausted packet
 * per pass through PacketSender.onRetryExhausted.
 */
package app.retry;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import app.playback.frame.Packet;
import app.command.CommandPacket;
import sender.PacketSender;

public class RetrySender extends Thread {
   private PacketSender sender;
   private boolean running = true;
   /**
    * Shared by enqueue callers, fetchResult and run. fetchResult locks it, and the deque's weakly
    * consistent iterator lets run walk it while other threads add or remove entries.
    */
   private volatile LinkedBlockingDeque<CommandPacket> pending = new LinkedBlockingDeque<>();

   public RetrySender(PacketSender sender) {
      this.sender = sender;
   }

   public void enqueue(CommandPacket cmd) {
      pending.add(cmd);
   }

   public void shutdown() {
      running = false;
      // interrupt ends a pending 400 ms sleep so the loop rechecks running.
      interrupt();
   }

   /**
    * Takes only the first packet matching all three ids; a duplicate stays queued. Returns false
    * with packet untouched when none match.
    */
   public boolean fetchResult(final int desId, final int groupId, final int msgId, Packet packet) {
      boolean bool = false;
      synchronized (pending) {
         Iterator<CommandPacket> iterator = pending.iterator();
         CommandPacket cmd = null;
         while (iterator.hasNext()) {
            CommandPacket commandPacket = iterator.next();
            if (commandPacket.getDesId() == desId &&
                    commandPacket.getGroupId() == groupId &&
                    commandPacket.getMsgId() == msgId) {
               cmd = commandPacket;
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
               // Due once the interval has passed in uptime milliseconds: sent at 1000 with an
               // interval of 500, it is resent on any pass from 1500 on.
               if (SystemClock.uptimeMillis() - next.getSendTime() >= next.getRetryInterval()) {
                  int retryCount = next.getRetryCount();
                  int maxRetry = next.getMaxRetry();
                  // Starting from count 0 with maxRetry 3, three resends raise the count to 3, and
                  // the next due pass finds 3 >= 3 and stops here.
                  if (retryCount >= maxRetry) {
                     cmd = next;
                     break;
                  }
                  int count = retryCount + 1;
                  next.setRetryCount(count);
                  sender.send(next);
                  // Stamped after the send, so the next interval counts from this resend.
                  next.setSendTime(SystemClock.uptimeMillis());
               }
            }
            // Packets queued behind the exhausted one go unchecked until the next pass.
            if (cmd != null) {
               sender.onRetryExhausted(cmd.getGroupId(), cmd.getMsgId(), cmd);
               pending.remove(cmd);
            }
         } else {
            try {
               // Sleeps only when the queue is empty; while packets are pending, the loop repeats
               // without pausing.
               Thread.sleep(400L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }
   }
}
