package org.ow2.orchestra.console.ws.client.factories.ws.interactions.impl;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;

import org.ow2.orchestra.console.ws.client.factories.ws.interactions.RequestResponseClientFactory;
import org.ow2.orchestra.console.ws.client.presenters.ws.interactions.RequestResponsePresenter;
import org.ow2.orchestra.console.ws.client.ui.ws.interactions.RequestResponsePanel;
import org.ow2.orchestra.console.ws.client.ui.ws.interactions.impl.DefaultRequestResponsePanel;

/**
 * A client factory for building a {@link RequestResponsePanel}
 */
public class DefaultRequestResponseClientFactory implements
		RequestResponseClientFactory {

	private EventBus eventBus;
	private RequestResponsePanel requestResponsePanel;

	/**
	 * Constructor with a default event bus and a default Request Response Panel
	 */
	public DefaultRequestResponseClientFactory() {
		// This bus is private to this factory. Only code that fetches it through getEventBus can
		// fire or listen on it.
		this(new SimpleEventBus());
	}

	/**
	 * Constructor with a default Request Response panel
	 * 
	 * @param eventBus
	 */
	public DefaultRequestResponseClientFactory(EventBus eventBus) {
		this(eventBus, new DefaultRequestResponsePanel());
	}

	/**
	 * Constructor
	 * 
	 * @param eventBus
	 * @param requestResponsePanel
	 */
	public DefaultRequestResponseClientFactory(EventBus eventBus,
			RequestResponsePanel requestResponsePanel) {
		super();
		this.eventBus = eventBus;
		this.requestResponsePanel = requestResponsePanel;
		// The presenter is wired in the constructor, so the returned panel already has one. A null
		// panel fails here with a NullPointerException.
		this.requestResponsePanel.setPresenter(new RequestResponsePresenter(
				eventBus, requestResponsePanel));

	}

	@Override
	public RequestResponsePanel getRequestResponsePanel() {
		return requestResponsePanel;
	}

	@Override
	public EventBus getEventBus() {
		return eventBus;
	}
}
