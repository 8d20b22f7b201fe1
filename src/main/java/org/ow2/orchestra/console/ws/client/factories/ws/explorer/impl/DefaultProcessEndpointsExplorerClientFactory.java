package org.ow2.orchestra.console.ws.client.factories.ws.explorer.impl;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;

import org.ow2.orchestra.console.ws.client.factories.ws.explorer.ProcessEndpointsExplorerClientFactory;
import org.ow2.orchestra.console.ws.client.presenters.ws.explorer.ProcessEndpointsExplorerPresenterImpl;
import org.ow2.orchestra.console.ws.client.ui.ws.explorer.ProcessEndpointsExplorer;
import org.ow2.orchestra.console.ws.client.ui.ws.explorer.impl.DefaultProcessEndpointsExplorer;

/**
 * A client factory for building a process endpoints explorer
 */
public class DefaultProcessEndpointsExplorerClientFactory implements
		ProcessEndpointsExplorerClientFactory {

	private EventBus eventBus;

	private ProcessEndpointsExplorer processEndpointsExplorer;

	/**
	 * Constructor with a default event bus and a default Process Endpoints Explorer
	 */
	public DefaultProcessEndpointsExplorerClientFactory() {
		// This bus is private to this factory. Only code that fetches it through getEventBus can
		// fire or listen on it.
		this(new SimpleEventBus());
	}

	/**
	 * Constructor with a default Process Endpoints Explorer
	 * 
	 * @param eventBus
	 */
	public DefaultProcessEndpointsExplorerClientFactory(EventBus eventBus) {
		this(eventBus, new DefaultProcessEndpointsExplorer());
	}

	/**
	 * Constructor
	 * 
	 * @param eventBus
	 * @param processEndpointsExplorer
	 */
	public DefaultProcessEndpointsExplorerClientFactory(EventBus eventBus,
			ProcessEndpointsExplorer processEndpointsExplorer) {
		super();
		this.eventBus = eventBus;
		this.processEndpointsExplorer = processEndpointsExplorer;

		// The presenter is wired in the constructor, so the explorer returned by the getter
		// already has one. A null explorer fails here with a NullPointerException.
		processEndpointsExplorer
				.setPresenter(new ProcessEndpointsExplorerPresenterImpl(
						processEndpointsExplorer, this.eventBus));
	}

	@Override
	public ProcessEndpointsExplorer getProcessEndpointsExplorer() {
		return processEndpointsExplorer;
	}

	@Override
	public EventBus getEventBus() {
		return eventBus;
	}

}
