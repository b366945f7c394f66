/*
 * Logs every failed command left in the dead-letter store when a batch process ends. It takes them
 * one by one, reports whether any were discarded on overflow, and then throws if at least one
 * failed command was found.
 */
package es.ralranor.dgpc.desar.importer.services;

import org.elbetor.commons.cqrs.bus.DeadLetterStore;
import org.elbetor.commons.cqrs.command.event.CommandEvent;
import org.elbetor.commons.workstatus.service.event.BatchProcessEndEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;

public class DeadLetterMonitor implements ApplicationListener<BatchProcessEndEvent>
{
	private static final Logger log = LoggerFactory.getLogger( DeadLetterMonitor.class );

	private final DeadLetterStore deadLetter;

	public DeadLetterMonitor( DeadLetterStore deadLetter )
	{
		this.deadLetter = deadLetter;
	}

	@Override
	public void onApplicationEvent( BatchProcessEndEvent event )
	{
		boolean hasErrors = false;
		CommandEvent.Failed commandEvent;
		// The loop ends only when consumeFailed returns null, so every queued failure is logged
		// before the overflow check and the throw.
		while ( ( commandEvent = this.deadLetter.consumeFailed() ) != null )
		{
			log.error( "Error while processing command: " + commandEvent.getSource(), commandEvent.getException() );
			hasErrors = true;
		}
		// Overflow is logged on its own; if no failed command was consumed, it does not cause the
		// exception.
		if ( this.deadLetter.isOverflowFailed() )
			log.error( "Some failed commands where discarded due to overflow" );
		if ( hasErrors )
			throw new RuntimeException( "There are dead letter commands unhandled at the end of batch process: " + event.getSource() );
	}
}
