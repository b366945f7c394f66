/*
 * Runs imports whose reader, writer and options are beans of a Spring XML context passed in as a
 * string. importExportProcess schedules an ImportWork on the work manager and returns the listener
 * at once. That work later calls executeImport with the XML. executeImport builds a child of the
 * application context, registers the supplied objects as singletons, and looks up the
 * importReader, importWriter and general.options beans. It then runs them through a new
 * ImportProcess. Each entry point first asserts that no transaction is active, in line with the
 * class-level Propagation.NEVER.
 */
package es.ralranor.dgpc.desar.importer.services;

import commonj.work.WorkManager;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.interfaces.IImportReader;
import es.ralranor.dgpc.desar.importer.interfaces.IImportWriter;
import es.ralranor.service.utils.TransactionManagement;
import es.ralranor.utils.Args;
import es.ralranor.utils.Assert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.elbetor.commons.workstatus.listener.WorkListenerFactory;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.AbstractXmlApplicationContext;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Servicio de importación de información al repositorio de archivos desde otros
 * sistemas.
 * 
 */
@Transactional(propagation = Propagation.NEVER)
public class ImportServiceImpl implements ImportService, ApplicationContextAware, ApplicationEventPublisherAware {

	private final static Logger log = LoggerFactory.getLogger(ImportServiceImpl.class);

	/**
	 * Passed to each ImportProcess, which opens one REQUIRED transaction per chunk of items.
	 */
	@Autowired
	private PlatformTransactionManager transactionManager;

	@Autowired
	@Qualifier("workManager")
	private WorkManager workManager;

	@Autowired
	private WorkStatusService workStatusService;

	@Autowired
	private WorkListenerFactory workListenerFactory;

	/**
	 * Set by setApplicationContext and used as the parent of every child import context, so the
	 * XML can refer to the application's beans.
	 */
	private ApplicationContext parentContext;

	/**
	 * Handed to ImportProcess, which publishes BatchProcessBeginEvent and BatchProcessEndEvent
	 * with it.
	 */
	private ApplicationEventPublisher applicationEventPublisher;

	@Override
	public void executeImport(String springContextContent, WorkInProgressListener workListener,
			Map<String, Object> springBeanInjections) {
		TransactionManagement.assertNoTransactionIsActive();
		Args.requireNonNull(springContextContent, "springContextContent");
		Args.requireNonNull(springBeanInjections, "springBeanInjections");
		
		if (log.isInfoEnabled())
			log.info("executeImport - springContextContent: {}", springContextContent);

		// Logging the parent's bean count before and after shows in the debug log whether building
		// and closing the child changed it.
		log.debug("contextBeansParent: {}", parentContext.getBeanDefinitionNames().length);
		try {
			// Try-with-resources closes the child context, and so its beans, whether the import
			// ends normally or throws.
			try (ConfigurableApplicationContext context = createChildContext(springContextContent, springBeanInjections)) {
				// Bean definitions are loaded only during refresh, so the injected singletons are
				// registered here, before any getBean call.
				context.refresh();
				log.debug("contextBeans: {}", context.getBeanDefinitionNames().length);
				// These names may also resolve to parent beans. A bean of another type fails on
				// the cast.
				IImportReader reader = (IImportReader) context.getBean("importReader");
				IImportWriter writer = (IImportWriter) context.getBean("importWriter");
				GeneralImportOptions generalOptions = (GeneralImportOptions) context.getBean("general.options");
				executeImport(reader, writer, generalOptions, workListener);
			}
		}
		finally {
			log.debug("contextBeansParent: {}", parentContext.getBeanDefinitionNames().length);
		}
	}

	private ConfigurableApplicationContext createChildContext(String springContextContent,
			Map<String, ?> springBeanInjections) {
		// Anonymous subclass whose only configuration resource is the XML string.
		ConfigurableApplicationContext context = new AbstractXmlApplicationContext(parentContext) {
		
		    private final Resource[] configResources = new Resource[1];
		
		    @Override
		    protected void loadBeanDefinitions(DefaultListableBeanFactory beanFactory)
		                    throws BeansException, IOException {
		        super.loadBeanDefinitions(beanFactory);
				
				// Runs after the XML definitions are loaded, so injected objects are registered on
				// top of them.
				injectExternalBeans(beanFactory, springBeanInjections);
		    }
		
		    @Override
		    protected Resource[] getConfigResources() {
		        // The XML is encoded as UTF-8 into a fresh resource on each call.
		        configResources[0] = new ByteArrayResource(springContextContent.getBytes(StandardCharsets.UTF_8));
		        return configResources;
		    }
		
		};
		return context;
	}

	private void injectExternalBeans(DefaultListableBeanFactory beanFactory, Map<String, ?> springBeanInjections) {
		springBeanInjections.forEach((beanName, singletonObject) -> {
			Assert.requireNonNull(singletonObject, beanName + " bean");
			// Spring resolves aliases before singleton names, so an alias with this name would
			// hide the registered object; it is removed first.
			if (beanFactory.isAlias(beanName))
				beanFactory.removeAlias(beanName);
			beanFactory.registerSingleton(beanName, singletonObject);
			log.info("Registered bean '{}' ({})", beanName, singletonObject.getClass().getSimpleName());
		});
	}

	/**
	 * Unlike ImportProcess, this entry point rejects a null workListener.
	 */
	public void executeImport(IImportReader reader, IImportWriter writer, GeneralImportOptions generalOptions,
			WorkInProgressListener workListener) {
	
		Args.requireNonNull(reader, "reader");
		Args.requireNonNull(writer, "writer");
		Args.requireNonNull(generalOptions, "generalOptions");
		Args.requireNonNull(workListener, "workListener");
		
		TransactionManagement.assertNoTransactionIsActive();

		// A new ImportProcess per call keeps its per-run state, such as the estimated count,
		// separate between imports.
		ImportProcess importProcess = new ImportProcess();
		importProcess.setReader(reader);
		importProcess.setWriter(writer);
		importProcess.setWorkListener(workListener);
		importProcess.setTransactionManager(transactionManager);
		importProcess.setApplicationEventPublisher(this.applicationEventPublisher);
		importProcess.setImportOptions(generalOptions);
		importProcess.execute();
	}

	@Override
	public WorkInProgressListener importExportProcess(ImportExportWorkType workType, String springContextContent,
			Map<String, Object> springBeanImportOptions) {
		TransactionManagement.assertNoTransactionIsActive();

		try {
			if (log.isInfoEnabled())
				log.info("importProcess - start");

			// The same listener is given to the scheduled work and returned, so the caller can
			// follow its progress.
			WorkInProgressListener workListener = workListenerFactory.newInstance(workType);
			// ejecuta la importación de una forma asincrónica
			ImportWork importExportWork = new ImportWork(this, workStatusService, workListener, springContextContent,
					springBeanImportOptions, workType);
			// Scheduling returns before the import runs, so failures inside the import itself are
			// not caught by this try.
			workManager.schedule(importExportWork, workListener);

			if (log.isInfoEnabled())
				log.info("importProcess - end");

			return workListener;
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new RuntimeException(e);
		}

	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.parentContext = applicationContext;
	}

	@Override
	public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
		this.applicationEventPublisher = applicationEventPublisher;
	}

}
